/*
 * Lists sell orders from request type 423, each row showing a numbered title, a price, an amount
 * with a unit and a bar scaled against the largest amount. Two paths send the request through
 * ApiRequest with this fragment's handler: loadOrders, which runs when the view is built and on
 * resume, and SellListRefreshListener, which runs on a pull. SellListHandler then copies the
 * records into items, sets maxAmount, notifies the adapter and ends the refresh. The loading flag
 * (isLoading/setLoading) keeps one request at a time: each sender checks and sets it, and the
 * handler clears it.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.jiaoyiTabActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.TradeRecord;

import java.util.ArrayList;

public class SellListFragment  extends BaseFragment{

    private int position;
    ListView listView;
    PullToRefreshListView pullListView;
    SellListAdapter adapter = null;
	/**
	 * One list shared with SellListAdapter and refilled by SellListHandler.
	 */
	public ArrayList items = new ArrayList();
    RelativeLayout progressLayout = null;
    /**
     * Largest parsed amount among items, set by SellListHandler after each load; while it is 0 no
     * bar gets resized.
     */
    float maxAmount = 0;
    /**
     * Amount suffix; onCreateView replaces it from the parent's tradeType before any row is drawn.
     */
    String unit = "枚";
    
    /**
     * Passed with each request so the reply reaches SellListHandler, which updates this fragment.
     */
    public Handler handler = new SellListHandler(this);
    
    public static SellListFragment newInstance(int position) {
    	SellListFragment f = new SellListFragment();
    	Bundle b = new Bundle();
    	b.putInt("position", position);
    	f.setArguments(b);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	position = getArguments().getInt("position");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	initGlobals();
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
    			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	FrameLayout frame = new FrameLayout(getActivity());
    	frame.setLayoutParams(lp);
    	
    	View v = inflater.inflate(R.layout.hz_tradelist2_activity, container, false);
        pullListView = (PullToRefreshListView)v.findViewById(R.id.lvList);
        listView = pullListView.getRefreshableView();
        
        pullListView.setScrollingWhileRefreshingEnabled(true);
        progressLayout = (RelativeLayout)v.findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        if (progressLayout != null)
        	progressLayout.setVisibility(View.VISIBLE);
        
        pullListView.setOnRefreshListener(new SellListRefreshListener(this));
        
        // The cast below needs the hosting activity to have a jiaoyiTabActivity parent; with no
        // parent the unit stays at its default.
        if (getActivity() != null && getActivity().getParent() != null) {
        	if (((jiaoyiTabActivity)getActivity().getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault)
        		unit = "枚";
        	else unit = "股";
        }
        adapter = new SellListAdapter(context, items);
        listView.setAdapter(adapter);
        
        // onResume calls loadOrders again right after this; while this first request is pending,
        // the loading flag turns that second call into a no-op.
        loadOrders();
        
        frame.addView(v);
        
    	return frame;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	loadOrders();
    }
    
    void loadOrders() {
    	// Skips when a request is already pending or when there is no parent activity to read
    	// tradeType from.
    	if (!isLoading() && getActivity() != null && getActivity().getParent() != null) {
    		setLoading(true);
    		ApiRequest apiRequest = new ApiRequest();
			// The parent's tradeType is sent as its decimal text, so tradeType 1 becomes "1".
			apiRequest.category = "" + ((jiaoyiTabActivity)getActivity().getParent()).tradeType;
    		apiRequest.request(context, 423, null, handler);
    		
    		// Stays visible until SellListHandler hides it on the reply.
    		if (progressLayout != null)
    			progressLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    public void stopRefreshDelayed(PullToRefreshListView list){
        // A Handler made with no arguments uses the calling thread's looper, here the one
        // delivering the pull callback.
        Handler handler=new Handler();
        // Ends the pull indicator after 500 ms without sending another request; the pending
        // request will refill the list.
        handler.postDelayed(new StopSellRefreshRunnable(this, list),500);
    }
    
    public class SellViewHolder {
        TextView titleText = null;
        TextView priceText = null;
        TextView amountText = null;
        ImageView barImage = null;
    }
    
    public class SellListAdapter extends BaseAdapter
    {
        public SellListAdapter(Context _context, ArrayList _items) {
            
            items = _items;
        }
        
        @Override public int getCount() { return items.size(); }
        @Override public Object getItem(int position) {
            return getOrder(position);
        }
        private ArrayList items;
        public TradeRecord getOrder(int position) {
            return (TradeRecord)items.get(position);
        }
        
        @Override public long getItemId(int position) { return position; }
        @Override public View getView(int position, View convertView, ViewGroup parent)
        {
            SellListFragment.SellViewHolder holder;
            // Inflates a row and caches its four views only when no recycled row is given.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_hq_trade3, null);
                holder = new SellListFragment.SellViewHolder();
                holder.titleText = (TextView)convertView.findViewById(R.id.tvText1);
                holder.priceText = (TextView)convertView.findViewById(R.id.tvText2);
                holder.amountText = (TextView)convertView.findViewById(R.id.tvText3);
                holder.barImage = (ImageView)convertView.findViewById(R.id.ivPic);
                convertView.setTag(holder);
            }
            else{
                holder = (SellListFragment.SellViewHolder)convertView.getTag();
            }
            TradeRecord item = (TradeRecord)items.get(position);
            if(item!=null){
                // Titles are numbered from 1, so row 0 reads 卖(1).
                holder.titleText.setText("卖" + "(" + (position + 1) + ")");
                // The price is trimmed to 4 decimal places with a 元 suffix; the amount below is
                // trimmed to 3 places with the current unit.
                holder.priceText.setText(AppUtils.trimTrailingZeros(item.getCost(), 4) + "元");
                holder.amountText.setText(AppUtils.trimTrailingZeros(item.getAmount(), 3) + unit);
                if (maxAmount > 0) {
                    // A bar may take up to a fifth of the screen width less 5dp; at 1080px wide,
                    // with 5dp equal to 15px, that is 216 - 15 = 201px.
                    int maxWidth = (int)(globals.screenWidth * 1.0f / 5.0f) - AppUtils.dpToPx(context, 5.0f);
                    int height = AppUtils.dpToPx(context, 20.0f);
                    // The width scales the row's amount against maxAmount, with a floor of 2px.
                    // With maxWidth 201 and maxAmount 100, an amount of 50 gives 100px, and an
                    // amount of 0.1 gives 0, which is raised to 2.
                    int width = Math.max(2, (int)(AppUtils.parseFloatSafe(item.getAmount()) * maxWidth / maxAmount));
                    // The cast assumes the bar sits inside a LinearLayout in list_item_hq_trade3.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.barImage.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    holder.barImage.setLayoutParams(lp);
                }
            }
            return convertView;
        }
    }
}
