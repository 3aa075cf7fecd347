/*
 * Shows the user's dream bean exchange records. It uses the same pull-to-refresh layout as the
 * product list, sends request 555 with category "1" to ProductLogHandler, and refreshes through
 * ProductLogRefreshListener. LogAdapter draws each record with its icon, name, date, price and a
 * status image. Only status 1 shows an action button. The button carries its row index as a tag
 * and is handled by LogItemClickListener, which gets the adapter.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.TradeProductItem;

import java.util.ArrayList;

public class exchangeProductLogActivity extends MyBaseActivity implements View.OnClickListener{
	
	PullToRefreshListView logListView;
	ListView listView;
	
	int startIndex = 0;
	int currentPage = 1;
	int lastPage = 0;
	
	boolean loading = false;
	
	LogAdapter logAdapter = null;
	/**
	 * LogAdapter holds this same list object, so records put here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<TradeProductItem> logs = new ArrayList<TradeProductItem>();
	
	boolean hasMore = true;
	
	public Handler logHandler = new ProductLogHandler(this);
	 
	int operationIndex = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	setContentView(R.layout.checkin_by_type_activity);
    	
    	(( RelativeLayout )findViewById(R.id.btnBack)).setOnClickListener(this);
    	(( TextView )findViewById(R.id.tvTitle)).setText("兑奖记录"); 
    	
		logListView = (PullToRefreshListView)findViewById(R.id.lvList);
		listView = logListView.getRefreshableView();

		logListView.setScrollingWhileRefreshingEnabled(true);
		logListView.setMode(PullToRefreshBase.Mode.BOTH);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();

		waitingBox.setVisibility(View.GONE);
		
		logListView.setOnRefreshListener(new ProductLogRefreshListener(this));

		// initialize list adapter
		logAdapter = new LogAdapter(mContext, logs);
		listView.setAdapter(logAdapter);
		
		// Runs only when the thread flag is clear, and the overlay below is shown either way.
		loadLog();
		
		if(waitingBox != null)
		{
			waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Marks the flag and loading before sending request 555 with empty params.
	 */
	void loadLog() {
		if(getThread_flag() == false)
		{
			setThread_flag(true);
		
			loading = true;
		
			RequestParams params = new RequestParams();
			ApiRequest apirequest = new ApiRequest();
		
			apirequest.category = "1";
			apirequest.request(mContext, 555, params, logHandler);
		}
	}
	
	public void onClick(View t) {
		switch(t.getId()) {
		case R.id.btnBack:
			finish();
		break;
		}
	}
	
	protected void onDestroy() {
		logs.clear();
		// onCreate sets logAdapter with no early exit before it, unlike the product list, so this
		// call has no null check.
		logAdapter.notifyDataSetChanged();
		super.onDestroy();
	}
	
	public class LogViewHolder {
		TextView titleView = null;
		TextView dateView = null;
		TextView priceView = null;
		TextView actionButton = null;
		ImageView iconView = null;
		ImageView stateView = null;
	}
	
	public class LogAdapter extends BaseAdapter {
		/**
		 * The outer activity reference, available to code that receives this adapter.
		 */
		final exchangeProductLogActivity activity = exchangeProductLogActivity.this;
		ArrayList<TradeProductItem> logs;
		public Object getItem(int position) {
			return getLogItem(position);
		}
		
		/**
		 * Keeps the activity's list itself, not a copy of it.
		 */
		public LogAdapter(Context c, ArrayList logs) {
			this.logs = logs;
		}
		
		public int getCount() {
			return logs.size();
		}
		
		public TradeProductItem getLogItem(int position) {
			return logs.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Recycles row views through a LogViewHolder kept in the view tag, inflating only when no
		 * view is passed in.
		 */
		public View getView(int index, View view, ViewGroup viewgroup)
		{
			LogViewHolder holder;
			
			if(view == null)
			{
				LayoutInflater layoutInflater;
				
				layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.list_item_eproduct_log, null);
				
				holder = new LogViewHolder();
				
				holder.titleView = (TextView)view.findViewById(R.id.tvItemTitle);
				holder.dateView = (TextView)view.findViewById(R.id.tvItemDate);
				holder.priceView = (TextView)view.findViewById(R.id.tvItemPrice);
				holder.actionButton = (TextView)view.findViewById(R.id.btnItemOK);
				holder.iconView = (ImageView)view.findViewById(R.id.ivItemIcon);
				holder.stateView = (ImageView)view.findViewById(R.id.tvItemState);
				view.setTag(holder);
			}
			else
			{
				holder = (LogViewHolder)view.getTag();
			}
			
			TradeProductItem logItem = logs.get(index);
	
			if(logItem != null)
			{
				String imageUrlQuery = ApiRequest.buildResizeUrl("eproduct", logItem.getImage(), 
						AppUtils.dpToPx(mContext, 80.0f), 
						AppUtils.dpToPx(mContext, 80.0f));

				imageLoader.displayImage(imageUrlQuery, holder.iconView, optionsIcon);
				
				holder.titleView.setText(logItem.getProductName());
				// Shows only the first ten characters of the registration time; a shorter string
				// throws StringIndexOutOfBoundsException.
				holder.dateView.setText(logItem.getRegTime().substring(0, 10));
				holder.priceView.setText(AppUtils.formatDecimalStr(logItem.getPrice(), 8));
				
				// The row index is stored as a string tag so the shared click listener can tell
				// which record's button was tapped.
				holder.actionButton.setTag(Integer.toString(index));
				holder.actionButton.setOnClickListener(new LogItemClickListener(this));
				
				// Status 0 shows the sincheng image and hides the button, and status 1 shows
				// fasong with the button visible. Any other parsed value shows chenggong and hides
				// the button.
				int sate = AppUtils.parseIntSafe(logItem.getStatus());
				if(sate == 0) {
					holder.stateView.setImageResource(R.drawable.sincheng);
					holder.actionButton.setVisibility(View.GONE);
				}
				else if(sate == 1) {
					holder.stateView.setImageResource(R.drawable.fasong);
					holder.actionButton.setVisibility(View.VISIBLE);
				}
				else {
					holder.stateView.setImageResource(R.drawable.chenggong);
					holder.actionButton.setVisibility(View.GONE);
				}
			}
			
			return view;
		}
	}
}
