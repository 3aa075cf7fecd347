/*
 * Drives a price chart screen: a KLineView in a horizontal scroll view, current quotes, axis
 * labels, and a detail panel for a tapped entry. Each resume calls loadData, which sends API
 * request 422 for the parent tab activity's trade type and gives the reply to the fragment's
 * handler. updateQuotes fills the quote fields from globals.costItem, redraws the chart and posts
 * a scroll. A receiver registered in onCreateView and removed in onDestroyView handles ShowStep,
 * which fills the axis labels, and ShowDetail, which places and fills the detail panel from
 * globals.costLogList. The default trade type uses 2 decimals; other trade types use 4.
 */
package com.star.mengxiang.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.R;
import com.star.mengxiang.hangqingActivity;
import com.star.mengxiang.jiaoyiTabActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.KLineView;
import org.selrivo.items.CostLog;

public class KLineFragment extends BaseFragment {
    private int position;
    
	MyBroadcastReceiver receiver;
	
	ProgressBar progressBar;
    KLineView chartView;
    HorizontalScrollView scrollParent;

    LinearLayout detailPanel;
    
	TextView itemDate1;
	TextView itemDate2;
	TextView itemOpen;
	TextView itemHigh;
	TextView itemLow;
	TextView itemClose;
	TextView itemSuccess;
	TextView itemAvg1;
	TextView itemAvg7;
	TextView itemAvg30;
	
    TextView currPrice1, currPrice2;
    TextView buyPrice;
    TextView sellPrice;
    TextView highPrice;
    TextView lowPrice;
    TextView successView;
    TextView[] priceViews = new TextView[4];
    TextView[] amountViews = new TextView[4];
    RelativeLayout progressSection = null;
    
    int pageType = 1;
    
	ArrayList items = new ArrayList();
	
	/**
	 * The position goes into the arguments bundle so it survives re-creation of the fragment;
	 * onCreate reads it back.
	 */
	public static KLineFragment newInstance(int position) {
		KLineFragment f = new KLineFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);

        return f;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; a fragment built without them throws
        // a NullPointerException here.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initGlobals();
		
		// The inflated layout is wrapped in a full-size FrameLayout, and that wrapper is what the
		// fragment returns.
		FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //Controls size of layout

		FrameLayout layout = new FrameLayout(getActivity()); 
		layout.setLayoutParams(linearParams); //Note that here you can control the width and height of the layout created
		
        View view = inflater.inflate(R.layout.kline_activity, container, false);
    	
		progressSection = (RelativeLayout)view.findViewById(R.id.section_progress);
		// The progress overlay is raised above its siblings but starts hidden.
		progressSection.bringToFront();
    	if (progressSection != null)
    		progressSection.setVisibility(View.GONE);
        
		Button btnRefresh = (Button)view.findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(new RefreshClickListener(KLineFragment.this));
		
		Button btnBuy = (Button)view.findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(new BuyClickListener(KLineFragment.this));
        
        Button btnSell = (Button)view.findViewById(R.id.btnSell);
        btnSell.setOnClickListener(new SellClickListener(KLineFragment.this));
        
        chartView = (KLineView)view.findViewById(R.id.vKLine);
        scrollParent = (HorizontalScrollView)view.findViewById(R.id.scParent);
        
        detailPanel = (LinearLayout)view.findViewById(R.id.loDetail);
                
        
        priceViews[0] = (TextView)view.findViewById(R.id.tvPrice1);
        priceViews[1] = (TextView)view.findViewById(R.id.tvPrice2);
        priceViews[2] = (TextView)view.findViewById(R.id.tvPrice3);
        priceViews[3] = (TextView)view.findViewById(R.id.tvPrice4);
        
        amountViews[0] = (TextView)view.findViewById(R.id.tvAmount1);
        amountViews[1] = (TextView)view.findViewById(R.id.tvAmount2);
        amountViews[2] = (TextView)view.findViewById(R.id.tvAmount3);
        amountViews[3] = (TextView)view.findViewById(R.id.tvAmount4);
        
        itemDate1 = (TextView)view.findViewById(R.id.tvItemDate1);
        itemDate2 = (TextView)view.findViewById(R.id.tvItemDate2);
        itemOpen = (TextView)view.findViewById(R.id.tvItemOpen);
        itemHigh = (TextView)view.findViewById(R.id.tvItemHigh);
        itemLow = (TextView)view.findViewById(R.id.tvItemLow);
        itemClose = (TextView)view.findViewById(R.id.tvItemClose);
        itemSuccess = (TextView)view.findViewById(R.id.tvItemSuccess);
        itemAvg1 = (TextView)view.findViewById(R.id.tvItemAvg1);
        itemAvg7 = (TextView)view.findViewById(R.id.tvItemAvg7);
        itemAvg30 = (TextView)view.findViewById(R.id.tvItemAvg30);
        
        // One receiver serves two actions, told apart in MyBroadcastReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mxhtablet.action.ShowStep");
        filter.addAction("com.star.mengxiang.action.ShowDetail");
        
        receiver = new MyBroadcastReceiver();
        // Registered on every onCreateView; unregistered in onDestroyView.
        context.registerReceiver(receiver, filter);
        
        // Touches on the scroll container go through ScrollListenerAttacher, paired with a
        // HideOnScrollListener for this fragment.
        HideOnScrollListener hideListener = new HideOnScrollListener(KLineFragment.this);
        scrollParent.setOnTouchListener(new ScrollListenerAttacher(KLineFragment.this, hideListener));
        
		currPrice1 = (TextView)view.findViewById(R.id.tvCurrPrice1);
        currPrice2 = (TextView)view.findViewById(R.id.tvCurrPrice2);
        buyPrice = (TextView)view.findViewById(R.id.tvBuyPrice);
        sellPrice = (TextView)view.findViewById(R.id.tvSellPrice);
        highPrice = (TextView)view.findViewById(R.id.tvHighPrice);
        lowPrice = (TextView)view.findViewById(R.id.tvLowPrice);
        successView = (TextView)view.findViewById(R.id.tvSuccess);
		
		progressBar = (ProgressBar)view.findViewById(R.id.pbLoading);
		

		layout.addView(view);
		
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Hides the detail panel so a stale entry is not shown when the screen returns; loadData
		// hides it again on the next load.
		if (detailPanel != null)
			detailPanel.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onDestroyView() {
		if (receiver != null) {
			// Pairs with the registration in onCreateView. Clearing the field keeps a second call
			// from unregistering again, which Android rejects with an IllegalArgumentException.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}
	
	void loadData() {
		// Skips the request while one is in flight, or when there is no activity or it has no
		// parent. The parent is cast to jiaoyiTabActivity to read the trade type.
		if (this.isLoading() == false && this.getActivity() != null && this.getActivity().getParent() != null) {
			this.setLoading(true);
			
			ApiRequest request = new ApiRequest();
			// The category is the trade type as a decimal string; for example, tradeType 2 becomes
			// "2".
			request.category = "" + ((jiaoyiTabActivity)this.getActivity().getParent()).tradeType;
			request.request(context, 422, null, handler);

			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
			
			if (detailPanel != null)
				detailPanel.setVisibility(View.INVISIBLE);
		}
	}
    
    /**
     * Created once per fragment instance; loadData passes it as the callback for request 422.
     */
    public Handler handler = new KLineHandler(this);
    
	/**
	 * Does nothing until the views exist. The current cost is split at the decimal point into two
	 * text views: "12.3456" becomes "12" and ".3456", and a value with no point, such as "12",
	 * becomes "12" and ".00".
	 */
	void updateQuotes() {
		if (currPrice1 != null) {
			String temp = AppUtils.trimTrailingZeros(globals.costItem.getCurrCost(), 4);
			int idx = temp.indexOf(".");
			
			if (idx < 0) {
				currPrice1.setText(temp);
				currPrice2.setText(".00");
			}
			else {
				currPrice1.setText(temp.substring(0, idx));
				currPrice2.setText(temp.substring(idx));
			}
			
			// Any NullPointerException in this block, for example when the activity has been
			// detached, is swallowed and leaves the four price fields unchanged.
			try {
				// The default trade type trims the raw strings to 2 decimals; other types parse
				// them to double first and format them to 4 decimals.
				if (((jiaoyiTabActivity)this.getActivity().getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault) {
					buyPrice.setText(AppUtils.trimTrailingZeros(globals.costItem.getFirstBuyCost(), 2));
					sellPrice.setText(AppUtils.trimTrailingZeros(globals.costItem.getFirstSellCost(), 2));
					highPrice.setText(AppUtils.trimTrailingZeros(globals.costItem.getMaxCost(), 2));
					lowPrice.setText(AppUtils.trimTrailingZeros(globals.costItem.getMinCost(), 2));
				}
				else {
					buyPrice.setText(AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(globals.costItem.getFirstBuyCost()), 4));
					sellPrice.setText(AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(globals.costItem.getFirstSellCost()), 4));
					highPrice.setText(AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(globals.costItem.getMaxCost()), 4));
					lowPrice.setText(AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(globals.costItem.getMinCost()), 4));
				}
			}
			catch (NullPointerException ex) {
				
			}
			successView.setText(AppUtils.trimTrailingZeros(globals.costItem.getTotalMDC(), 2));
			
			chartView.invalidate();
			// Posting defers the scroll until the view's queued work runs, after the invalidate
			// above.
			scrollParent.post(new ScrollToBottomTask(KLineFragment.this));
		}
	}
	
	
	public class MyBroadcastReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving without an action, or after the fragment has no context, are
			// ignored.
			if (intent == null || intent.getAction() == null || KLineFragment.this.context == null) return;
	    	if (intent.getAction().equals("com.star.mxhtablet.action.ShowStep")) {
	    		// ShowStep builds four axis labels. Amounts are step1 times 0 to 3 with grouping
	    		// separators; step1 1500 gives 0, 1,500, 3,000 and 4,500. Prices start at a fixed
	    		// "0.000", and the others are minCost plus step2 times i; minCost 1.2 with step2
	    		// 0.05 gives about 1.25, 1.30 and 1.35.
	    		long step1 = intent.getLongExtra("step1", 0);
	    		double step2 = intent.getDoubleExtra("step2", 0.0);
	    		double costMin = intent.getDoubleExtra("minCost", 0.0);
	    		
	    		for (int i = 0; i < 4; i ++) {
	    			amountViews[i].setText(String.format("%,d", step1 * i));
	    		}
	    		priceViews[0].setText("0.000");
	    		for (int i = 1; i < 4; i ++) {
	    			// Assumes the context is a hangqingActivity hosted inside a jiaoyiTabActivity;
	    			// otherwise the casts throw a ClassCastException.
	    			if (((jiaoyiTabActivity)((hangqingActivity)KLineFragment.this.context).getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault) {
	    				priceViews[i].setText(AppUtils.formatDecimal(costMin + (step2 * i), 2));
	    			}
	    			else {
	    				priceViews[i].setText(AppUtils.formatDecimal(costMin + (step2 * i), 4));
	    			}
	    		}
	    	}
	    	else if (intent.getAction().equals("com.star.mengxiang.action.ShowDetail")) {
	    		int x = intent.getIntExtra("x", 0); // 触点x
	    		int y = intent.getIntExtra("y", 0); // 触点y
	    		// paneWidth is the horizontal width of one entry; a zero value means the event is
	    		// ignored.
	    		float pos = intent.getFloatExtra("paneWidth", 0.0f);
	    		int height = intent.getIntExtra("boardHeight", 0); // 点击区域的高度
	    		
	    		if (pos != 0.0f) {
		    		// A touch below the board height hides the panel instead of selecting an
		    		// entry.
		    		if (y > height) {
		    			detailPanel.setVisibility(View.INVISIBLE);
		    		}
		    		else {
		    			// The entry index is the touch x divided by the per-entry width,
		    			// truncated; x 250 with paneWidth 12.0 gives index 20. Indexes outside
		    			// costLogList leave the panel as it was.
		    			int idx = (int)(x / pos);
		    			int count = globals.costLogList.size();
		    			if (idx >= 0 && idx < count) {
		    				int w = detailPanel.getWidth();
		    				int w2 = scrollParent.getWidth();
		    				// Converts x to a position within the visible viewport and clamps it
		    				// so the panel's right edge stays inside the scroll view. With a
		    				// viewport of 720 and a panel of 200, a left of 600 becomes 520. The
		    				// width used is the panel's last measured width.
		    				int left = x - scrollParent.getScrollX();
		    				
		    				if ((left + w) >= w2) left = w2 - w;
		    				
							//Set layout for text
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							params.width = w;
							params.leftMargin = left;
							params.topMargin = 0;
							params.alignWithParent = true;
							detailPanel.setLayoutParams(params);
		    				
		    				CostLog item = (CostLog)globals.costLogList.get(idx);
		    				String date1 = "";
		    				String date2 = "";
		    				
		    				// A log time longer than 12 characters is split into its first ten
		    				// characters (the date line) and characters 11 to 15 (the time line),
		    				// matching a yyyy-MM-dd HH:mm layout. Shorter strings leave both lines
		    				// blank.
		    				if (item.getLogTime().length() > 12) {
		    					date1 = item.getLogTime().substring(0, 10);
		    					date2 = item.getLogTime().substring(11, 16);
		    				}
		    				itemDate1.setText(date1);
		    				itemDate2.setText(date2);
		    				
		            		if(((jiaoyiTabActivity)((hangqingActivity)KLineFragment.this.context).getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault) {
		            			itemOpen.setText(AppUtils.formatDecimalStr(item.getFirstCost(), 2));
		            			itemClose.setText(AppUtils.formatDecimalStr(item.getLastCost(), 2));
		            			itemHigh.setText(AppUtils.formatDecimalStr(item.getMaxCost(), 2));
		            			itemLow.setText(AppUtils.formatDecimalStr(item.getMinCost(), 2));
		            			itemAvg1.setText(AppUtils.formatDecimalStr(item.getAvgCost1(), 2));
		            			itemAvg7.setText(AppUtils.formatDecimalStr(item.getAvgCost7(), 2));
		            			itemAvg30.setText(AppUtils.formatDecimalStr(item.getAvgCost30(), 2));
		            		}
		            		else {
		            			itemOpen.setText(AppUtils.formatDecimalStr(item.getFirstCost(), 4));
		            			itemClose.setText(AppUtils.formatDecimalStr(item.getLastCost(), 4));
		            			itemHigh.setText(AppUtils.formatDecimalStr(item.getMaxCost(), 4));
		            			itemLow.setText(AppUtils.formatDecimalStr(item.getMinCost(), 4));
		            			itemAvg1.setText(AppUtils.formatDecimalStr(item.getAvgCost1(), 4));
		            			itemAvg7.setText(AppUtils.formatDecimalStr(item.getAvgCost7(), 4));
		            			itemAvg30.setText(AppUtils.formatDecimalStr(item.getAvgCost30(), 4));
		            		}
		            		// The total is shown with 3 decimals for every trade type.
		            		itemSuccess.setText(AppUtils.formatDecimalStr(item.getTotalMdc(), 3));
		            		
		    				detailPanel.setVisibility(View.VISIBLE);
		    			}
		    		}
	    		}
	    	}
	    }
	}
}
