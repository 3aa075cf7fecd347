/*
 * Lists nearby members in a pull-to-refresh list. Loading sends API request 383 after writing "1",
 * the longitude and the latitude into shared globals fields; responses go to the fragment's
 * handler. If no location is known when the view is created, a receiver waits for the GotLocation
 * broadcast, sends the same request and unregisters itself; onDestroy removes it if it is still
 * registered. onResume reloads whenever the list is empty. NearByAdapter renders each
 * ProductDetail with its name and alias, friend marker, signature, time since sale start, and
 * avatar.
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

import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductDetail;

public class NearByFragment extends BaseFragment {
    private int position;
    
	MyBroadcastReceiver receiver;

	PullToRefreshListView listView;
    ListView listContent;
    
	int pageIndex = 1;
	int offset = 0;
	boolean loadingFirstPage = false;
	boolean pendingRefresh = false;
	
	/**
	 * Shared by reference with the adapter created in onCreateView, so entries added here appear
	 * after the adapter is notified.
	 */
	public ArrayList nearbyItems = new ArrayList();
	NearByAdapter adapter = null;
	
	RelativeLayout progressSection = null;

    public static NearByFragment newInstance(int position) {
    	NearByFragment f = new NearByFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initGlobals();
		FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); //Controls size of layout

		FrameLayout layout = new FrameLayout(getActivity()); 
		layout.setLayoutParams(linearParams); //Note that here you can control the width and height of the layout created

        View view = inflater.inflate(R.layout.ptrlist_fragment, container, false);
        
        listView = (PullToRefreshListView)view.findViewById(R.id.lvList);      
        // Item clicks and the adapter attach to the inner ListView, not to the pull-to-refresh
        // wrapper.
        listContent = listView.getRefreshableView();

        listView.setScrollingWhileRefreshingEnabled(true);
        // Pulling is enabled at both ends, and both ends report to NearByRefreshListener.
        // Scrolling stays allowed while a refresh runs.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        
		progressSection = (RelativeLayout)view.findViewById(R.id.section_progress);
		progressSection.bringToFront();
    	progressSection.setVisibility(View.GONE);
   	
        listView.setOnRefreshListener(new NearByRefreshListener(NearByFragment.this));
        
        listContent.setOnItemClickListener(new NearByItemClickListener(NearByFragment.this));
        
        adapter = new NearByAdapter(context, nearbyItems);
        
        listContent.setAdapter(adapter);
         
        // Without a location yet, a GotLocation broadcast starts the load instead; the receiver
        // unregisters itself after the first one it handles.
        if (globals.hasLocation) {
        	loadNearby();
		}
		else if (receiver == null) {
	        // wait for the location before loading
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("com.star.mengxiang.action.GotLocation");
	        
	        receiver = new MyBroadcastReceiver();
	        // Registered on the activity, which is also where the receiver and onDestroy
	        // unregister it. The receiver == null check keeps a re-created view from registering a
	        // second one.
	        getActivity().registerReceiver(receiver, filter);
		}
        
		layout.addView(view);
		
		return layout;

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Retries whenever the list is still empty. loadNearby does nothing without a location or
		// while a load is running, which keeps this call from doubling the one made in
		// onCreateView.
		if (nearbyItems == null || nearbyItems.size() == 0) {
			loadNearby();
		}
	}
	
	void loadNearby() {
		if (globals.hasLocation && this.isLoading() == false) {
			this.setLoading(true);
			// Marks the next response as the first page and clears any pending refresh before the
			// request goes out.
			loadingFirstPage = true;
			pendingRefresh = false;
			
			ApiRequest request = new ApiRequest();

			// Request 383's arguments go into shared globals fields immediately before the call:
			// "1", then longitude and latitude as strings.
			globals.firstParam = "1";
			globals.secondParam = "" + globals.locationData.longitude;
			globals.thirdParam = "" + globals.locationData.latitude;
			
			request.request(context, 383, null, handler);
			
			// Shows the progress overlay only when a request was actually sent.
			if (progressSection != null)
				progressSection.setVisibility(View.VISIBLE);
		}
	}
    
    public Handler handler = new NearByHandler(this);
	
    
	public class NearByItemHolder {
		ImageView itemIcon = null;
		ImageView tipIcon = null;
		TextView titleView = null;
		TextView signView = null;
		TextView dateView = null;
	};

	public class MyBroadcastReceiver extends BroadcastReceiver {

	    @Override
	    public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null || NearByFragment.this.context == null) return;
			
	    	// Sends the same request as loadNearby, but only when no load is running, and without
	    	// clearing pendingRefresh or showing the progress overlay.
	    	if (intent.getAction().equals("com.star.mengxiang.action.GotLocation")
	    	&& NearByFragment.this.isLoading() == false) {
    			NearByFragment.this.setLoading(true);
    			
    			NearByFragment.this.loadingFirstPage = true;
    			ApiRequest request = new ApiRequest();
    			
    			globals.firstParam = "1";
    			globals.secondParam = "" + globals.locationData.longitude;
    			globals.thirdParam = "" + globals.locationData.latitude;
    			
    			request.request(NearByFragment.this.context, 383, null, NearByFragment.this.handler);
    		
    			// The receiver removes itself after the first broadcast it handles. Clearing the
    			// field stops onDestroy from unregistering it a second time.
    			if(NearByFragment.this.receiver != null) {
		        	NearByFragment.this.getActivity().unregisterReceiver(receiver);
		        	NearByFragment.this.receiver = null;
	    		}
	    	}
	    }
	}
	
	@Override
	public void onDestroy() {
		// Covers the case where no location broadcast ever arrived while the fragment was alive.
		if(receiver != null) {
        	getActivity().unregisterReceiver(receiver);
        	receiver = null;
		}
		super.onDestroy();
	}

	public class NearByAdapter extends BaseAdapter {
	
		public NearByAdapter(Context context, ArrayList items) {
			super();
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return this.items.size();
		}
		
		public ProductDetail getItemAt(int position) {
			return (ProductDetail)this.items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			
			// The position doubles as the id, so ids change when entries shift.
			return position;
		}

		@Override
		public Object getItem(int position) {
			return this.getItemAt(position);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			NearByItemHolder holder = null;
			
			// Rows are inflated from list_item_mproduct1 only when no recycled view is offered;
			// the holder stored in the tag is reused otherwise.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) NearByFragment.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_mproduct1, null);
				
				holder = new NearByItemHolder();
				holder.itemIcon = (ImageView)convertView.findViewById(R.id.ivItemIcon);
				holder.tipIcon = (ImageView)convertView.findViewById(R.id.ivTip);
				holder.titleView = (TextView)convertView.findViewById(R.id.tvItemTitle);
				holder.signView = (TextView)convertView.findViewById(R.id.tvItemSign);
				holder.dateView = (TextView)convertView.findViewById(R.id.tvItemDate);
				
				convertView.setTag(holder);
			}
			else {
				holder = (NearByItemHolder)convertView.getTag();
			}
			ProductDetail info = (ProductDetail)this.items.get(position);
			
			if (info != null) {
				// The title is the member name or, when the name is empty, the member idx. A
				// non-empty alias is appended in full-width parentheses: name "A" with alias "B"
				// gives "A（B）".
				String title = info.getMemberName().equals("")
						? info.getMemberIdx()
						: info.getMemberName();
				
				if (info.getAliasName().equals("")) {
				}
				else {
					title += "（" + info.getAliasName() + "）";
				}
				
				holder.titleView.setText(title);
				// The tip icon marks friends (isFriend == 1). It is set INVISIBLE rather than
				// GONE, so the row layout keeps its space.
				if (info.getIsFriend() == 1) {
					holder.tipIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.tipIcon.setVisibility(View.INVISIBLE);
				}
				String sign = info.getSignature();
				
				// An empty signature shows the placeholder line ("this person is speechless about
				// life…").
				holder.signView.setText(sign.equals("")
						? "这家伙对生活很无语…"
						: info.getSignature());
				
				// Seconds from the sale start date to now are split into days, hours, minutes and
				// seconds. For example, 93784 gives 1 day, 2 hours, 3 minutes and 4 seconds, shown
				// as "1天之前" (1 day ago); 3700 gives "01小时之前". The largest nonzero unit wins, and
				// zero or negative spans show "刚刚" (just now).
				Date d1 = AppUtils.parseDate(info.getSaleStartDate());
				Date d2 = new Date();
				long secStart = AppUtils.secondsBetween(d1, d2);
				long days = 0, hours = 0, min = 0;
				long sec = 0;
				String gTime = "";
				
				if (secStart > 0) {
					days = secStart / (24 * 60 * 60);
					hours = (secStart % (24 * 60 * 60)) / (60 * 60);
					min = (secStart % (60 * 60)) / 60;
					sec = secStart % 60;
				}
				if (days > 0) {
					gTime = days + "天之前";
				}
				else if (hours > 0) {
					gTime = String.format("%02d", hours) + "小时之前";
				}
				else if (min > 0){
					gTime = String.format("%02d", min) + "分中之前";
				}
				else {
					gTime = "刚刚";
				}
				holder.dateView.setText(info.getLocation() + "    "
						+ gTime);

				// The avatar URL uses the member idx and the member icon size. getDimension
				// returns pixels as a float, which is truncated to int for both width and height.
				String mvUrl = ApiRequest.buildImageUrl(4,
						info.getMemberIdx(),
						(int)context.getResources().getDimension(R.dimen.memberIconSize),
						(int)context.getResources().getDimension(R.dimen.memberIconSize),
						4);
			
				((MyBaseFragmentActivity)context).imageLoader.displayImage(mvUrl, holder.itemIcon, ((MyBaseFragmentActivity)context).userImageOptions);
				// The member idx is stored on the icon as its tag before the click listener is
				// attached.
				holder.itemIcon.setTag(info.getMemberIdx());
				holder.itemIcon.setOnClickListener(new NearByTagClickListener(this));
			}
			
			return convertView;
		}
		
		final NearByFragment fragment = NearByFragment.this;
		private ArrayList items;
	}
}
