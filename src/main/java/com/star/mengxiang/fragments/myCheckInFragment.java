/*
 * Lists check-in entries for the category given by the "position" argument in a pull-to-refresh
 * list backed by the fragment's items array. loadData sends request 526 with that category and the
 * fragment's CheckInHandler as the reply handler. The adapter only reads items, so whatever fills
 * the list must notify the adapter afterwards. Scroll, refresh and item clicks are handled by
 * separate listener classes that receive this fragment. For positions 3 and 4, a broadcast
 * receiver reloads the data when the cancel action arrives; it is registered in onCreateView and
 * removed in onDestroyView.
 */
package com.star.mengxiang.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.CheckIn;

import java.util.ArrayList;

public class myCheckInFragment extends BaseFragment
{
	PullToRefreshListView pullToRefreshList;
	ListView listView;

	/**
	 * Category string for every request and the switch for the receiver; set once in onCreate from
	 * the arguments.
	 */
	int position;
	int page = 1;
	int offset = 0;
	/**
	 * loadData resets both flags before each first-page request: loadingFirstPage becomes true and
	 * loaded becomes false.
	 */
	boolean loadingFirstPage = false;
	boolean loaded = false;
	
	/**
	 * The same list object is handed to CheckInAdapter, so changes here show in the rows once the
	 * adapter is notified.
	 */
	public ArrayList<CheckIn> items = new ArrayList<CheckIn>();
	CheckInAdapter adapter = null;
	RelativeLayout progressLayout = null;
	public Handler handler = new CheckInHandler(this);
	
	MyBroadcastReceiver receiver;
	
	public static myCheckInFragment newInstance(int position) 
	{
		myCheckInFragment f = new myCheckInFragment();
		
        Bundle b = new Bundle();
        b.putInt("position", position);

        f.setArguments(b);

        return f;
    }
	
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	initGlobals();
    	
        
    	ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(layoutParams);

		View rootLayout = inflater.inflate(R.layout.ptrlist_fragment4, container, false);

		pullToRefreshList = (PullToRefreshListView) rootLayout.findViewById(R.id.lvList);
		
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
		
		progressLayout = (RelativeLayout) rootLayout.findViewById(R.id.section_progress);
		// Raised above the list and hidden until loadData shows it during a request.
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);
		
		listView.setOnItemClickListener(new CheckInItemClickListener(myCheckInFragment.this));
		
		pullToRefreshList.setOnScrollListener(new CheckInScrollListener(myCheckInFragment.this));
		
		pullToRefreshList.setOnRefreshListener(new CheckInRefreshListener(myCheckInFragment.this));
		
		adapter = new CheckInAdapter(context, items);
		listView.setAdapter(adapter);
		
		loadData();
		
		// Only categories 3 and 4 listen for the cancel broadcast; for other positions receiver
		// stays null, and onDestroyView checks for that.
		if (position == 3 || position == 4)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.star.mengxiang.action.RemoveCancelCheckin");

			receiver = new MyBroadcastReceiver();
			// Registered on every onCreateView and unregistered in onDestroyView.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, filter);
		}
		
		layout.addView(rootLayout);
		return layout;
    }

    @Override
    public void onDestroyView()
    {
    	// Unregistering here and clearing the field pairs each registration with one removal, so
    	// the next onCreateView registers a fresh receiver and a repeated destroy skips the call.
    	if (receiver != null)
    	{
    		context.unregisterReceiver(receiver);
    		receiver = null;
    	}
    	super.onDestroyView();
    }

	void loadData()
	{
		// Does nothing while isLoading() is true. setLoading(true) is called before the request
		// goes out, so a broadcast or second call during a load adds no request.
		if (!isLoading())
		{
			setLoading(true);
			loadingFirstPage = true;
			loaded = false;

			ApiRequest request = new ApiRequest();
			request.category = "" + position;
			request.requestBody = "1";
	
			request.request(context, 526, null, handler);
		
			// progressLayout stays null until onCreateView has run, which is why it is checked.
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}

	public class CheckInAdapter extends BaseAdapter
	{
	    final myCheckInFragment fragment = myCheckInFragment.this;
	    private ArrayList items;

	    public CheckInAdapter(Context context, ArrayList items) 
	    {
	        // Keeps the caller's list itself rather than a copy; rows use the fragment's context,
	        // not the one passed in.
	        this.items = items;
	    }

	    @Override
	    public int getCount() 
	    {
	        return items.size();
	    }

	    @Override
	    public Object getItem(int position) 
	    {
	        return getCheckInItem(position);
	    }
	
	    public CheckIn getCheckInItem(int position)
	    {
	    	return (CheckIn) items.get(position);
	    }
	    
	    @Override
	    public long getItemId(int position) 
	    {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        View rowView = convertView;
	        CheckInViewHolder viewHolder;
	        // Each row is inflated once and then reused; the holder kept in its tag saves repeated
	        // findViewById lookups.
	        if (rowView == null) 
	        {
	        	LayoutInflater inflater = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            rowView = inflater.inflate(R.layout.list_item_my_checkin, null);
	            // configure view holder
	            viewHolder = new CheckInViewHolder();
	         
	            viewHolder.icon = (ImageView) rowView.findViewById(R.id.ivItemIcon);
		        viewHolder.qrCode = (ImageView) rowView.findViewById(R.id.ivItemQR);
	            viewHolder.title = (TextView) rowView.findViewById(R.id.tvItemTitle);
	            viewHolder.detail = (TextView) rowView.findViewById(R.id.tvItemDetail);
	            viewHolder.date = (TextView) rowView.findViewById(R.id.tvItemDate);
	            viewHolder.amount = (TextView) rowView.findViewById(R.id.tvItemAmount);
	            viewHolder.count = (TextView) rowView.findViewById(R.id.tvItemCount);
	            viewHolder.review = (TextView) rowView.findViewById(R.id.tvItemReview);
	            viewHolder.attend = (TextView) rowView.findViewById(R.id.tvItemAttent);
	            
	            rowView.setTag(viewHolder);
	        } 
	        else 
	        {
	            viewHolder = (CheckInViewHolder) rowView.getTag();
	        }
	        
	        // fill data
	        CheckIn item = (CheckIn) items.get(position);
	        if (item != null) 
	        {
	        	String fullImageUrl = ApiRequest.buildResizeUrl("checkin", item.getImage(), 
					AppUtils.dpToPx(context, 80.0F), AppUtils.dpToPx(context, 60.0F));

	        	((MyBaseFragmentActivity) context).imageLoader.displayImage(fullImageUrl, viewHolder.icon, ((MyBaseFragmentActivity) context).spImageOptions);

	        	// The QR image loads straight from the API by check-in index. The index is also
	        	// put in the view's tag so QrDownloadClickListener knows which entry was tapped.
	        	String qrCodeUrl = ApiRequest.ydhApiUrl + "GetCheckInQR/" + item.getCheckinIdx() + "/2";
	        	((MyBaseFragmentActivity) context).imageLoader.displayImage(qrCodeUrl, viewHolder.qrCode, ((MyBaseFragmentActivity) context).spImageOptions);
	        	
	        	viewHolder.qrCode.setTag(item.getCheckinIdx());
	        	viewHolder.qrCode.setOnClickListener(new QrDownloadClickListener(CheckInAdapter.this));
	        	
	        	viewHolder.title.setText(item.getTitle());
	        	viewHolder.detail.setText(item.getDetail());
	        	viewHolder.date.setText("活动期间：" + item.getStartDate() + " 到 " + item.getEndDate());
	        	// The used amount is total minus remaining: a total of 10 with 3.5 remaining gives
	        	// 6.5. A remainder larger than the total shows 0 instead of a negative figure.
	        	double dbTotal = AppUtils.parseDoubleSafe(item.getTotalAmount());
				double dbRemain = AppUtils.parseDoubleSafe(item.getRemainAmount());
				double dbAmount = dbTotal - dbRemain;
				if (dbAmount < 0)
					dbAmount = 0;
	        	viewHolder.amount.setText(AppUtils.formatDecimalStr(dbAmount, 5) + " / " + AppUtils.trimTrailingZeros(item.getTotalAmount(), 5) + " MXG");
	        	viewHolder.count.setText(item.getCurrentCount() + " / " + item.getMaxCount() + "人");
	        	viewHolder.review.setText(item.getReviewCount() + "人");
	        	viewHolder.attend.setText(item.getAttentCount() + "人");
	        }

	        return rowView;
	    }
	}
	
	public class CheckInViewHolder
	{
		ImageView icon = null;
		ImageView qrCode = null;
		TextView title = null;
		TextView detail = null;
		TextView date = null;
		TextView amount = null;
		TextView count = null;
		TextView review = null;
		TextView attend = null;
	}
	
    /**
     * Reloads the list when the cancel action arrives; only fragments at positions 3 and 4
     * register it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {             
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            // 确保Intent 和 Intent提供的action不为null
            if (intent != null && intent.getAction() != null)
            {
                // Broadcasts that arrive after the fragment has lost its context are ignored.
                if (myCheckInFragment.this.context == null)
                {
                    return;
                }

                if (intent.getAction().equals("com.star.mengxiang.action.RemoveCancelCheckin"))
                {
                	// 取消参与数据更新
               	    loadData();
                }
            }        
        }     
    }  
}
