/*
 * Shows a pull-to-refresh list of ProductDetail entries, each with a live sale-end countdown.
 * onCreateView builds the list, wires the listeners and an adapter over the shared items list,
 * sends request 385 with its reply going to dataHandler, and posts one delayed message (what 1000)
 * to tickHandler. requestData is guarded by the BaseFragment loading flag, so overlapping requests
 * are dropped until that flag is cleared. refreshCountdowns rewrites only the countdown text of
 * visible rows, through the views that getView stored in each ProductDetail.
 */
package com.star.mengxiang.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;
import org.selrivo.items.ProductDetail;

import java.util.ArrayList;
import java.util.Date;

public class MProductFragment extends BaseFragment {
	PullToRefreshListView pullList;
	ListView listView;
	
	/**
	 * Read from the arguments in onCreate, so the fragment must be built through newInstance or be
	 * given a bundle holding "position".
	 */
	private int position;
	
	/**
	 * Lifecycle flags: attached is set in onCreateView and cleared in onDestroy; resumed is set in
	 * onCreateView and onResume and cleared in onPause.
	 */
	boolean attached = false;
	boolean resumed = false;
	int page = 1;
	int itemCount = 0;
	boolean refreshing = false;
	boolean hasMore = false;
	
    /**
     * The same list object is handed to the adapter, so adding to or clearing it changes what the
     * list shows once notifyDataSetChanged is called.
     */
    public  ArrayList items = new ArrayList();
    MProductListAdapter adapter = null;
    
    RelativeLayout progressLayout = null;
    
    public static MProductFragment newInstance(int position) {
    	MProductFragment f = new MProductFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	initGlobals();

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout layout = new FrameLayout(this.getActivity());
		layout.setLayoutParams(fp);

		View fragmentLayout = inflater.inflate(R.layout.ptrlist_fragment, container, false);

		pullList = (PullToRefreshListView) fragmentLayout.findViewById(R.id.lvList);
		listView = pullList.getRefreshableView();
		pullList.setScrollingWhileRefreshingEnabled(true);
		pullList.setMode(PullToRefreshBase.Mode.BOTH);

		progressLayout = (RelativeLayout) fragmentLayout.findViewById(R.id.section_progress);
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);

		pullList.setOnRefreshListener(new TradeRefreshListener(this));
		listView.setOnItemClickListener(new TradeItemClickListener(this));

		adapter = new MProductListAdapter(context, items);
		listView.setAdapter(adapter);

		requestData();

		this.attached = true;
		this.resumed = true;
        // Only one tick message is posted here, delayed by 1000 ms.
        Message msg = Message.obtain();
        msg.what = 1000;
        this.tickHandler.sendMessageDelayed(msg, 1000L);

		layout.addView(fragmentLayout);
		return layout;
	}
	
	/**
	 * For countdown timer.
	 */
    @SuppressLint("DefaultLocale")
	final void refreshCountdowns() {
    	// Before onCreateView has run, listView is null and nothing is done. After that, each
    	// visible row's countdown text is recomputed in place without rebinding the adapter.
    	if (this.listView == null) return;
    	long days, hours, minutes, seconds;
    	
    	// 注意：由于下拉刷新开始和尾部都会有一个增加的 Header 和 Footer，故索引始终需要 -1。
    	int start = this.listView.getFirstVisiblePosition() - 1;
    	// Example: first visible 0 (the header) and last visible 5 give i from -1 to 4; -1 is
    	// skipped, so items 0 to 4 are refreshed.
    	int end = this.listView.getLastVisiblePosition();
    	for (int i = start; i < end; i++) {
    		if (i < 0 || i >= this.items.size()) continue;
    		
    		ProductDetail item = (ProductDetail) this.items.get(i);
    		
    		TextView tv = item.getView();
    		// Rows that getView has not yet bound have no stored view and are left alone.
    		if (tv == null) continue;
    		
			Date enddate = AppUtils.parseDate(item.getSaleEndDate());
			Date today = new java.util.Date();
			
			days = 0;
			hours = 0;
			minutes = 0;
			seconds = 0;
			// Zero or negative remaining time leaves every part at zero, which shows as "00秒 ".
			long totalSeconds = AppUtils.secondsBetween(today, enddate);
			if (totalSeconds > 0) {
				// Example: 90061 seconds gives 1 day; 3661 left gives 1 hour; 61 gives 1 minute
				// and 1 second, shown as "1天 01时 01分 01秒 ".
				days = totalSeconds / 86400;
				hours = (totalSeconds % 86400) / 3600;			// 小时
				minutes = (totalSeconds % 3600) / 60;		// 分钟
				seconds = totalSeconds % 60;
			}
			
			String timeString = "";
			// Leading zero units are dropped: the text starts at the largest non-zero unit, and
			// each part after days is padded to two digits.
			if (days > 0) {
				timeString = days + "天 " + String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
			}
			else if (hours > 0) {
				timeString = String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
			}
			else if (minutes > 0) {
				timeString = String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
			}
			else {
				timeString = String.format("%02d", seconds) + "秒 ";
			}
			
			tv.setText(timeString);
    	}
    }
    
    /**
     * Receives the delayed tick message posted in onCreateView.
     */
    Handler tickHandler = new PollHandler(this);
    
    /**
     * Receives the reply to request 385 sent by requestData.
     */
    public Handler dataHandler = new TradeListHandler(this);
    
    @Override
    public void onResume() {
    	super.onResume();
    	this.resumed = true;
    	// The list is reloaded whenever it is still empty. requestData itself ignores the call
    	// while a request is in flight.
    	if (items == null || items.size() == 0) requestData();
    }
    
	void requestData() {
		if (isLoading()) return;

		this.setLoading(true);
        this.refreshing = true;		
        this.hasMore = false;

        ApiRequest data = new ApiRequest();
        // The page argument "1" is placed in the shared globals rather than passed to request.
        this.globals.firstParam = "1";
        data.request(this.context, 385, null, this.dataHandler);
        
        if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
	}
	
    @Override
    public void onDestroy() {
    	this.attached = false;
    	super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	this.resumed = false;
    	super.onPause();
    }
	
	public class MProductViewHolder {
		ImageView icon = null;
		TextView title = null;
		TextView price = null;
		TextView position = null;
		TextView date = null;
	}

	/**
	 * Item indices here start at 0, while listView positions also count the pull-to-refresh
	 * header.
	 */
	public class MProductListAdapter extends BaseAdapter {
		private ArrayList items = null;
		
	    public MProductListAdapter(Context context, ArrayList items) {
	    	this.items = items;
	    }
	    
	    @Override
		public int getCount() {
			return this.items.size();
		}
	    
	    public ProductDetail getProduct(int index) {
	    	return (ProductDetail) this.items.get(index);
	    }
	    
	    @Override
		public Object getItem(int index) {
			return this.getProduct(index);
		}
		@Override
		public long getItemId(int index) {
			return index;
		}
		/**
		 * Reuses a recycled row through its MProductViewHolder tag and fills the countdown with
		 * the same arithmetic as refreshCountdowns. It stores the countdown TextView in the
		 * ProductDetail so later ticks can update that row directly.
		 */
		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MProductViewHolder holder = null;
			LayoutInflater inflater;
			if (convertView == null) {
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_mproduct3, null);

				holder = new MProductViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.position = (TextView) convertView.findViewById(R.id.tvItemPosition);
				holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.date = (TextView) convertView.findViewById(R.id.tvItemDate);

				convertView.setTag(holder);
			}
			else {
				holder = (MProductViewHolder) convertView.getTag();
			}
			
			// 加载产品数据。
			ProductDetail item = (ProductDetail) this.items.get(position);
			if (item != null) {
				long days, hours, minutes, seconds;
				
				Date enddate = AppUtils.parseDate(item.getSaleEndDate());
				Date today = new java.util.Date();
				
				days = 0;
				hours = 0;
				minutes = 0;
				seconds = 0;
				long totalSeconds = AppUtils.secondsBetween(today, enddate);
				if (totalSeconds > 0) {
					days = totalSeconds / 86400;
					hours = (totalSeconds % 86400) / 3600;			// 小时
					minutes = (totalSeconds % 3600) / 60;		// 分钟
					seconds = totalSeconds % 60;
				}
				
				String timeString = "";
				if (days > 0) {
					timeString = days + "天 " + String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
				}
				else if (hours > 0) {
					timeString = String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
				}
				else if (minutes > 0) {
					timeString = String.format("%02d", minutes) + "分 " + String.format("%02d", seconds) + "秒 ";
				}
				else {
					timeString = String.format("%02d", seconds) + "秒 ";
				}

				holder.date.setText(timeString);
				// refreshCountdowns follows this link; without it a row's countdown would only
				// change when the row is rebound.
				item.setView(holder.date);

				holder.title.setText(item.getProductName());
				holder.price.setText("" + AppUtils.parseIntSafe(item.getCurrentPrice()));
				holder.position.setText(item.getLocation());

				// The icon size is the productSize dimension in pixels, passed on to
				// buildResizeUrl.
				int iconSize = (int) context.getResources().getDimension(R.dimen.productSize);
				String imageUrl = ApiRequest.buildResizeUrl("mproduct", item.getMainImage(), iconSize, 0);
				((MyBaseFragmentActivity)context).imageLoader.displayImage(imageUrl, holder.icon, ((MyBaseFragmentActivity)context).spImageOptions);
			}
			
			return convertView;
		}
	}
	
}
