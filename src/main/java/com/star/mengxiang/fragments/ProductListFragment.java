/*
 * Shows products in a pull-to-refresh list that can be pulled from both ends, loaded by request
 * 384. Each row shows a countdown to its sale end date. getView computes the remaining time and
 * links the row's time view to its ProductDetail. updateCountdown later rewrites only the visible
 * rows through those links. countdownHandler receives a first message 1000 ms after the view is
 * built. ProductHandler processes the list replies, and loadingFlag and resumedFlag follow the
 * lifecycle.
 */
package com.star.mengxiang.fragments;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import java.util.ArrayList;
import java.util.Date;

public class ProductListFragment extends BaseFragment {
	private int position;
	PullToRefreshListView pullListView;
    ListView listView;
    
	/**
	 * Set true in onCreateView and false in onDestroy.
	 */
	boolean loadingFlag = false;
	/**
	 * True after onCreateView or onResume, and false after onPause.
	 */
	boolean resumedFlag = false;
    
	/**
	 * Page counter; the first load asks for page "1" through globals.firstParam.
	 */
	int page = 1;
	int pageSize = 0;
	boolean loadingFirstPage = false;	
    boolean hasMore = false;
    /**
     * Backs the adapter; each element is cast to ProductDetail when read.
     */
    public ArrayList items = new ArrayList<>();
    ProductAdapter adapter = null;
    
    RelativeLayout progressLayout = null;
    
    /**
     * Receives message 1000 one second after the view is created.
     */
    Handler countdownHandler = new TimerHandler2(this);
    
    /**
     * Stores position in the arguments, which onCreate reads back.
     */
    public static ProductListFragment newInstance(int position) {
		ProductListFragment f = new ProductListFragment();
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
		
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout mainLayout = new FrameLayout(getActivity());
		mainLayout.setLayoutParams(params1);
		
		View v = inflater.inflate(R.layout.ptrlist_fragment, container, false);
		pullListView = (PullToRefreshListView) v.findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // Mode BOTH lets the list be pulled from the top and from the bottom.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        progressLayout = (RelativeLayout) v.findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        progressLayout.setVisibility(View.GONE);
        
        pullListView.setOnRefreshListener(new PullRefreshListener2(this));
        
        listView.setOnItemClickListener(new ItemClickListener2(this));
        
        adapter = new ProductAdapter(context, items);
		listView.setAdapter(adapter);
		
		// Starts the first load here. The isLoading guard stops the onResume call from sending a
		// second request while this one is pending.
		loadData();
		
		loadingFlag = true;
		resumedFlag = true;
		// Message.obtain reuses a pooled message; what 1000 marks it for countdownHandler.
		Message m = Message.obtain();
    	m.what = 1000;
        countdownHandler.sendMessageDelayed(m, 1000);
		
		mainLayout.addView(v);
		return mainLayout;
	}
	
	// Refreshes the remaining-time text of the visible rows
	final void updateCountdown() {
		if (listView == null) return;
		int start = listView.getFirstVisiblePosition() - 1;
		int end = listView.getLastVisiblePosition();
		
		for (int i = start; i < end; i++) {
			if (i < 0)	continue;
			if (i >= items.size()) continue;
			
			org.selrivo.items.ProductDetail pd = (org.selrivo.items.ProductDetail) items.get(i);
			TextView timeTextView = pd.getView();
			// Rows that getView has not yet linked to this item have no view and are skipped.
			if (timeTextView == null) continue;
			
			Date endDate = AppUtils.parseDate(pd.getSaleEndDate());
			Date nowDate = new Date();
			long day;
			long hour;
			long min;
			long sec;
			// Seconds from now until the sale end. Zero or less shows as 00 seconds.
			long opentime = AppUtils.secondsBetween(nowDate, endDate);
			
			if (opentime > 0) {
				// For example, 90061 s gives 1 day, 1 hour, 1 minute and 1 second, because 90061 %
				// 86400 = 3661 and 90061 % 3600 = 61.
				day = opentime / (24 * 60 * 60);
				hour = (opentime % (24 * 60 * 60)) / (60 * 60);
				min = (opentime % (60 * 60)) / 60;
				sec = (opentime % 60);
			} else {
				day = 0;
				hour = 0;
				min = 0;
				sec = 0;
			}
			
			String s1 = "";
			// Larger units are shown only when nonzero. A remaining 61 s shows minutes and seconds
			// as "01" and "01", and no hours or days.
			if (day > 0) {
				s1 = Long.toString(day) + "天 " + String.format("%02d", hour) + "时 " 
						+ String.format("%02d", min) + "分 " + String.format("%02d", sec) + "秒 ";
			} else if (hour > 0) {
				s1 = String.format("%02d", hour) + "时 " + String.format("%02d", min) + "分 " 
						+ String.format("%02d", sec) + "秒 ";
			}
			else if (min > 0)
				s1 = String.format("%02d", min) + "分 " + String.format("%02d", sec) + "秒 ";
			else
				s1 = String.format("%02d", sec) + "秒 ";
			timeTextView.setText("距结束：" + s1);
		}
	}
		
	@Override
	public void onResume() {
		super.onResume();
		resumedFlag = true;
		
		// Loads again only if the list is empty, so coming back to a filled list keeps its rows
		// and scroll position.
		if (items == null || items.size() == 0)
			loadData();
	}

	void loadData() {

		if (!isLoading()) {
			setLoading(true);
			
			loadingFirstPage = true;
			hasMore = false;
			
			ApiRequest request = new ApiRequest();
			globals.firstParam = "1";
			// Reply type 384 is handled by ProductHandler.
			request.request(context, 384, null, handler);
			
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}	}
	
	public Handler handler = new ProductHandler(this);
	
	@Override
    public void onDestroy()
	{
		// Cleared before the superclass call.
		loadingFlag = false;
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		resumedFlag = false;
		super.onPause();
	}	
	
	/**
	 * Holds a row's subviews, stored as the row's tag, so a recycled row does not look them up
	 * again.
	 */
	public class ViewHolder {
		ImageView image = null;
		RelativeLayout layout = null;
		TextView titleView = null;
		TextView priceView = null;
		TextView attentionView = null; 
		TextView reviewView = null;
		TextView buyView = null;
		TextView positionView = null;
		TextView timeView = null;
	}
	
	/**
	 * Turns each ProductDetail in the shared items list into a product row.
	 */
	public class ProductAdapter extends BaseAdapter {
	    /* The objects to represent in the ListView */
	    private ArrayList items;
	    
	    @Override
		public Object getItem(int position) {
			return getProductAt(position);
		}

	    /**
	     * The context parameter is not stored; getView uses the fragment's own context.
	     */
	    public ProductAdapter(Context context, ArrayList items) {
	        this.items = items;
	    }

		@Override
		public int getCount() {
			return items.size();
		}
		
		public org.selrivo.items.ProductDetail getProductAt(int position)
		{
			return (org.selrivo.items.ProductDetail) items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position itself serves as the id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        ViewHolder holder;
	        
	        // Only new rows are inflated and have their holder built; recycled rows reuse the
	        // holder from their tag.
	        if (v == null) {
	            LayoutInflater vi =
	                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.list_item_mproduct2, null);
	 
	            holder = new ViewHolder();
	            holder.titleView = (TextView) v.findViewById(R.id.tvItemTitle);
	            holder.priceView = (TextView) v.findViewById(R.id.tvPrice);
	            holder.attentionView = (TextView) v.findViewById(R.id.tvItemAttentionCount);
	            holder.reviewView = (TextView) v.findViewById(R.id.tvItemReviewCount);
	            holder.buyView = (TextView) v.findViewById(R.id.tvItemBuyCount);
	            holder.positionView = (TextView) v.findViewById(R.id.tvItemPosition);
	            holder.timeView = (TextView) v.findViewById(R.id.tvTime);
	            holder.image = (ImageView) v.findViewById(R.id.ivPhoto);
	            holder.layout = (RelativeLayout) v.findViewById(R.id.photoLayout);
	            v.setTag(holder);
	        } else {
	        	holder = (ViewHolder) v.getTag();
	        }

	        // Set the item.
	        org.selrivo.items.ProductDetail pd = (org.selrivo.items.ProductDetail) items.get(position);
	        if (pd != null) {
	        	Date endDate = AppUtils.parseDate(pd.getSaleEndDate());
				Date nowDate = new Date();
				long day;
				long hour;
				long min;
				long sec;
				// Same countdown as updateCountdown. A negative or zero result shows "00秒".
				long opentime = AppUtils.secondsBetween(nowDate, endDate);
				
				if (opentime > 0) {
					day = opentime / (24 * 60 * 60);
					hour = (opentime % (24 * 60 * 60)) / (60 * 60);
					min = (opentime % (60 * 60)) / 60;
					sec = (opentime % 60);
				} else {
					day = 0;
					hour = 0;
					min = 0;
					sec = 0;
				}
				
				String s1 = "";
				if (day > 0) {
					s1 = Long.toString(day) + "天 " + String.format("%02d", hour) + "时 " 
							+ String.format("%02d", min) + "分 " + String.format("%02d", sec) + "秒 ";
				} else if (hour > 0) {
					s1 = String.format("%02d", hour) + "时 " + String.format("%02d", min) + "分 " 
							+ String.format("%02d", sec) + "秒 ";
				}
				else if (min > 0)
					s1 = String.format("%02d", min) + "分 " + String.format("%02d", sec) + "秒 ";
				else
					s1 = String.format("%02d", sec) + "秒 ";
				holder.timeView.setText("距结束：" + s1);
				
				// Links this item to its row's time view, so updateCountdown can rewrite the text
				// every tick without rebinding.
				pd.setView(holder.timeView);
	        	
	            holder.titleView.setText(pd.getProductName());
	            // AppUtils.parseIntSafe converts the current price before it is shown.
	            holder.priceView.setText("竞拍价 " + AppUtils.parseIntSafe(pd.getCurrentPrice()) + "枚");
	            holder.attentionView.setText(String.valueOf(pd.getAttentionCount()));
	            holder.buyView.setText(String.valueOf(pd.getBuylogCount()));
	            holder.reviewView.setText(String.valueOf(pd.getReviewCount()));
	            holder.positionView.setText(pd.getLocation());
	            
	            // The photo area's height is the screen width minus AppUtils.dpToPx(context, 30).
	            // For example, a 1080-pixel width with dpToPx returning 90 gives 990.
	            int height = globals.screenWidth - AppUtils.dpToPx(context, 30.0F);
	            LinearLayout.LayoutParams layoutParams = 
	            	(LinearLayout.LayoutParams) holder.layout.getLayoutParams();
	            layoutParams.height = height;
	            holder.layout.setLayoutParams(layoutParams);
	            
	            // The image URL asks for a resized "mproduct" image at screen width. Loading it
	            // casts context to MyBaseFragmentActivity, so any other host would throw
	            // ClassCastException.
	            String imageUrl = ApiRequest.buildResizeUrl("mproduct", pd.getMainImage(), 
	            		globals.screenWidth, 0);
				((MyBaseFragmentActivity) context).imageLoader.displayImage(imageUrl, holder.image, 
						((MyBaseFragmentActivity) context).defaultNoImageOptions);
	        }
	 
	        return v;
	    }
	}
}
