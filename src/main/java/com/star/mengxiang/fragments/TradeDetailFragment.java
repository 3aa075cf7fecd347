/*
 * Lists trade records from request type 425, each row showing a finish time, a buy or sell
 * direction, a price, a quantity with a unit and price times quantity. Rows are coloured red for
 * buys and green for sells. Two paths send the request with this fragment's handler: loadTrades,
 * which runs when the view is built and on resume, and TradeDetailRefreshListener, which runs on a
 * pull. TradeDetailHandler copies the records from globals.tradeRecordList3 into items, notifies
 * the adapter and ends the refresh. The loading flag (isLoading/setLoading) allows one request at
 * a time: each sender checks and sets it, and the handler clears it.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.jiaoyiTabActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.TradeRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TradeDetailFragment  extends BaseFragment{
    private int position;
    ListView listView;
    PullToRefreshListView pullListView;
    TradeDetailAdapter adapter = null;
	/**
	 * One list shared with TradeDetailAdapter and refilled by TradeDetailHandler.
	 */
	public ArrayList items = new ArrayList();
    RelativeLayout progressLayout = null;
    /**
     * Quantity suffix; onCreateView replaces it from the parent's tradeType before any row is
     * drawn.
     */
    String unit = "枚";
    
    /**
     * Sent with each request so the reply reaches TradeDetailHandler for this fragment.
     */
    public Handler handler = new TradeDetailHandler(this);
    
    public static TradeDetailFragment newInstance(int position) {
    	TradeDetailFragment f = new TradeDetailFragment();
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
    	
    	View v = inflater.inflate(R.layout.hz_tradelist3_activity, container, false);
        pullListView = (PullToRefreshListView)v.findViewById(R.id.lvList);
        listView = pullListView.getRefreshableView();
        
        pullListView.setScrollingWhileRefreshingEnabled(true);

        progressLayout = (RelativeLayout)v.findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        if (progressLayout != null)
        	progressLayout.setVisibility(View.VISIBLE);
        
        pullListView.setOnRefreshListener(new TradeDetailRefreshListener(this));
        
        // The cast needs a jiaoyiTabActivity parent; without one the unit keeps its default.
        if (getActivity() != null && getActivity().getParent() != null) {
        	if (((jiaoyiTabActivity)getActivity().getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault)
        		unit = "枚";
        	else unit = "股";
        }
        adapter = new TradeDetailAdapter(context, items);
        listView.setAdapter(adapter);
        
        // onResume calls loadTrades again just after this; while this request is pending, the
        // loading flag makes that call do nothing.
        loadTrades();
        
        frame.addView(v);
        
    	return frame;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	loadTrades();
    }
    
    void loadTrades() {
    	// Skips when a request is pending or when no parent activity can supply tradeType.
    	if (!isLoading() && getActivity() != null && getActivity().getParent() != null) {
    		setLoading(true);
    		ApiRequest apiRequest = new ApiRequest();
			// tradeType is sent as decimal text, so 2 becomes "2".
			apiRequest.category = "" + ((jiaoyiTabActivity)getActivity().getParent()).tradeType;
    		apiRequest.request(context, 425, null, handler);
    		
    		// Kept visible until TradeDetailHandler hides it on the reply.
    		if (progressLayout != null)
    			progressLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    public void stopRefreshDelayed(PullToRefreshListView list){
        // Bound to the calling thread's looper, here the one delivering the pull callback.
        Handler handler=new Handler();
        // Ends the pull indicator after 500 ms without a new request; the pending request will
        // refill the list.
        handler.postDelayed(new StopTradeDetailRefreshRunnable(this, list),500);
    }
    
    public class TradeDetailViewHolder {
    	TextView dateText = null;
        TextView directionText = null;
        TextView priceText = null;
        TextView quantityText = null;
        TextView amountText = null;
    }
    
    public class TradeDetailAdapter extends BaseAdapter
    {
        public TradeDetailAdapter(Context _context, ArrayList _items) {
            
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
        	TradeDetailViewHolder holder;
            // Inflates a row and caches its five text views only when no recycled row is given.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_hq_trade2, null);
                holder = new TradeDetailViewHolder();
                holder.dateText = (TextView)convertView.findViewById(R.id.tvText1);
                holder.directionText = (TextView)convertView.findViewById(R.id.tvText2);
                holder.priceText = (TextView)convertView.findViewById(R.id.tvText3);
                holder.quantityText = (TextView)convertView.findViewById(R.id.tvText4);
                holder.amountText = (TextView)convertView.findViewById(R.id.tvText5);
                convertView.setTag(holder);
            }
            else{
                holder = (TradeDetailViewHolder)convertView.getTag();
            }
            TradeRecord item = (TradeRecord)items.get(position);
            if(item!=null){
            	// Today's date is formatted in the device's default time zone, in the same
            	// yyyy-MM-dd shape as the first ten characters of the finish time it is compared
            	// with.
            	SimpleDateFormat   formatter   =   new SimpleDateFormat("yyyy-MM-dd"); 
                Date               curDate     =   new Date(System.currentTimeMillis());
                String today = formatter.format(curDate);
            	String dateText = item.getFinishTime();
            	// For a finish time longer than 11 characters whose first 10 match today's date,
            	// only the text from index 11 on is shown, skipping the separator at index 10. A
            	// "yyyy-MM-dd hh:mm:ss" value from today shows "hh:mm:ss"; a value from any other
            	// day shows in full.
            	if (dateText.length() > 11) {
            		String date2 = item.getFinishTime().substring(0, 10);
            		if (today.equals(date2))
            			dateText = item.getFinishTime().substring(11);
            	}
                holder.dateText.setText(dateText);
                // These trimmed texts are displayed and also reparsed below for the total, so the
                // total is computed from the values as shown.
                String strPrice = AppUtils.trimTrailingZeros(item.getCost(), 4);
                String strAmount = AppUtils.trimTrailingZeros(item.getAmount(), 3);
                holder.priceText.setText(strPrice + "元");
                // A trade type of "0" gets the 买入 label and hq_red on all five texts; any other
                // value gets 卖出 and hq_green. Both branches set every colour, so a recycled row
                // never keeps the other direction's colour.
                if (item.getTradeType().equals("0")) {
                	holder.directionText.setText("买入");
                	
                    int color = context.getResources().getColor(R.color.hq_red);
                    holder.dateText.setTextColor(color);
                    holder.directionText.setTextColor(color);
                    holder.priceText.setTextColor(color);
                    holder.quantityText.setTextColor(color);
                    holder.amountText.setTextColor(color);
                }
                else {
                	holder.directionText.setText("卖出");
                	
                    int color =context.getResources().getColor(R.color.hq_green);
                    holder.dateText.setTextColor(color);
                    holder.directionText.setTextColor(color);
                    holder.priceText.setTextColor(color);
                    holder.quantityText.setTextColor(color);
                    holder.amountText.setTextColor(color);
                }
                // Uses the same 3-place trim as strAmount, followed by the unit.
                holder.quantityText.setText(AppUtils.trimTrailingZeros(item.getAmount(), 3) + unit);
                // The total is price times quantity from the trimmed texts, passed to
                // formatDecimalStr with 4 places; "2.5" and "4" give 10.0. The + "" makes the
                // result a String whatever formatDecimalStr returns.
                holder.amountText.setText(AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(strPrice) * AppUtils.parseDoubleSafe(strAmount), 4) + "");
            }
            return convertView;
        }
    }
}
