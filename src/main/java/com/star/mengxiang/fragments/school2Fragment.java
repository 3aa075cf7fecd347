/*
 * Lists AdvertDetailItem entries in a pull-to-refresh list, loaded by request 332 with its reply
 * going to handler, and keeps them in step with broadcasts. onCreate registers a receiver for
 * three actions: add an entry, remove one by advertIdx, or change one's read count. onDestroy
 * unregisters it. The adapter shares the items list, so each change is followed by
 * notifyDataSetChanged. Each row's favorite and share buttons carry the entry's advertIdx as their
 * tag for the click listeners.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.items.AdvertDetailItem;

import java.util.ArrayList;

public class school2Fragment extends BaseFragment {
	PullToRefreshListView pullList;
	ListView listView;
	
	private int position;
	
	/**
	 * Paging fields; requestData sets refreshing and clears hasMore before each request.
	 */
	int page = 1;
	int itemCount = 0;
	boolean refreshing = false;
	boolean hasMore = false;
	
    /**
     * Handed to Mp3ListAdapter by reference and edited by the receiver, so the adapter sees
     * changes after notifyDataSetChanged.
     */
    public  ArrayList<AdvertDetailItem> items = new ArrayList<AdvertDetailItem>();
    Mp3ListAdapter adapter = null;
    
    RelativeLayout progressLayout = null;
    
    /**
     * Registered in onCreate and set to null once unregistered in onDestroy, so unregistering
     * happens at most once.
     */
    MyBroadcastReceiver receiver;
    
    public static school2Fragment newInstance(int position) {
    	school2Fragment f = new school2Fragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was not given an arguments bundle, which newInstance provides.
        position = getArguments().getInt("position");
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyBroadcastReceiver.ACTION_ADD_MP3_LIST2);
        filter.addAction(MyBroadcastReceiver.ACTION_DEL_MP3_LIST2);
        filter.addAction(MyBroadcastReceiver.ACTION_UPDATE_MP3_COUNT1);

        receiver = new MyBroadcastReceiver();
        // context is set by BaseFragment.onCreate, so super.onCreate must run before this
        // registration.
        context.registerReceiver(receiver, filter);
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Binds globals and fills in startup state before the list is built.
    	initGlobals();

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout layout = new FrameLayout(this.getActivity());
		layout.setLayoutParams(fp);

		View fragmentLayout = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
		
		pullList = (PullToRefreshListView) fragmentLayout.findViewById(R.id.lvList);
		listView = pullList.getRefreshableView();
		pullList.setScrollingWhileRefreshingEnabled(true);

		progressLayout = (RelativeLayout) fragmentLayout.findViewById(R.id.section_progress);
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);

		pullList.setOnScrollListener(new School2ScrollListener(this));
		pullList.setOnRefreshListener(new School2RefreshListener(this));
		listView.setOnItemClickListener(new School2ItemClickListener(this));

		adapter = new Mp3ListAdapter(context, items);
		listView.setAdapter(adapter);

		// First load; onResume repeats it while the list is still empty.
		requestData();

		layout.addView(fragmentLayout);
		return layout;
	}	
	
    public Handler handler = new School2Handler(this);
    
    @Override
    public void onResume() {
    	super.onResume();
    	// requestData ignores the call while a request is in flight, so this call and the one in
    	// onCreateView do not send two requests.
    	if (items == null || items.size() == 0) requestData();
    }
    
	void requestData() {
		if (isLoading()) return;

		this.setLoading(true);
        this.refreshing = true;		
        this.hasMore = false;

        ApiRequest data = new ApiRequest();
        // Both request fields are fixed at "1" for this list.
        data.category = "1";
        data.requestBody = "1";
        data.request(this.context, 332, null, this.handler);
        
        // Shown once the request is sent; the overlay exists only after onCreateView.
        if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
	}
    
    @Override
    public void onDestroy() {
    	if (this.receiver != null) {
    		// Unregisters against the same activity context used to register in onCreate.
    		this.context.unregisterReceiver(this.receiver);
    		this.receiver = null;
    	}
    	super.onDestroy();
    }
    
	public class Mp3ViewHolder {
		ImageView icon = null;
		TextView title = null;
		TextView content = null;
		TextView countText = null;
        TextView favText = null;
        
        LinearLayout favButton = null;
        LinearLayout shareButton = null;
	}

	public class Mp3ListAdapter extends BaseAdapter {
		/**
		 * Outer fragment reference kept for the click listeners built in getView.
		 */
		final school2Fragment fragment = school2Fragment.this;
		private ArrayList items = null;
		
	    public Mp3ListAdapter(Context context, ArrayList items) {
	    	this.items = items;
	    }
	    
	    @Override
		public int getCount() {
			return this.items.size();
		}
	    
	    public AdvertDetailItem getEntry(int index) {
	    	return (AdvertDetailItem) this.items.get(index);
	    }
	    
	    @Override
		public Object getItem(int index) {
			return this.getEntry(index);
		}
		@Override
		public long getItemId(int index) {
			return index;
		}
		/**
		 * Reuses a recycled row through its Mp3ViewHolder tag and rebinds every field, button
		 * listeners included. A recycled row may have shown an entry with a different favorite
		 * state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Mp3ViewHolder holder = null;
			LayoutInflater inflater;
			if (convertView == null) {
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_mp3, null);
				
				holder = new Mp3ViewHolder();
				
				holder.icon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.content = (TextView) convertView.findViewById(R.id.tvItemContent);
				holder.countText = (TextView) convertView.findViewById(R.id.tvItemCount);
                holder.favText = (TextView) convertView.findViewById(R.id.tvFav);
                
				holder.favButton = (LinearLayout) convertView.findViewById(R.id.favLayout);
                holder.shareButton = (LinearLayout) convertView.findViewById(R.id.shareLayout);
				
				convertView.setTag(holder);
			}
			else {
				holder = (Mp3ViewHolder) convertView.getTag();
			}
			
			AdvertDetailItem item = (AdvertDetailItem) this.items.get(position);
			if (item != null) {
				holder.title.setText(item.getAdvertTitle());
				holder.content.setText(item.getAdvertIntro());
				
				// The shown count is the sum of both counters; for example, readAddCount 5 and
				// readCount 120 show 125.
				long count = item.getReadAddCount() + item.getReadCount();
				holder.countText.setText("播放次数：" + count);

				String imageUrl = ApiRequest.buildImageUrl(24, item.getAdvertIdx(), 0, 0, 24);
				((MyBaseFragmentActivity)context).imageLoader.displayImage(imageUrl, holder.icon, ((MyBaseFragmentActivity)context).spImageOptions);
				
				// The tag carries advertIdx to whichever listener is attached below.
				holder.favButton.setTag(item.getAdvertIdx());
				// isCanStar picks the label and the listener: true offers adding a favorite, false
				// offers cancelling one.
				if (item.isCanStar()) {
		            holder.favText.setText("收藏");
		            holder.favButton.setOnClickListener(new School2EmptyClickListener(this));
				}
				else {
                    holder.favText.setText("取消");
                    holder.favButton.setOnClickListener(new School2CancelFavoriteClickListener(this));
				}
				
				holder.shareButton.setTag(item.getAdvertIdx());
				holder.shareButton.setOnClickListener(new School2TagClickListener(this));
			}
			
			return convertView;
		}
	}

	/**
	 * A receiver registered on a context runs on the main thread, so it may change items and the
	 * adapter directly.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		public final static String ACTION_ADD_MP3_LIST2 = "com.star.mengxiang.action.ADD_MP3_LIST2";
		public final static String ACTION_DEL_MP3_LIST2 = "com.star.mengxiang.action.DEL_MP3_LIST2";
		public final static String ACTION_UPDATE_MP3_COUNT1 = "com.star.mengxiang.action.UPDATE_MP3_COUNT1";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving after the fragment has lost its context are dropped.
			if (intent == null || intent.getAction() == null || school2Fragment.this.context == null) return;
			
	    	// Add: builds an entry from the intent extras, using false or 0 for any missing flag
	    	// or counter, and appends it at the end of the list.
	    	if (intent.getAction().equals(MyBroadcastReceiver.ACTION_ADD_MP3_LIST2)) {
	    		if (intent != null) {
	    			AdvertDetailItem item = new AdvertDetailItem();
	    			item.setAdvertIdx(intent.getStringExtra("advertIdx"));
	    			item.setAdvertIntro(intent.getStringExtra("advertIntro"));
	    			item.setAdvertTitle(intent.getStringExtra("advertTitle"));
	    			item.setAfterType(intent.getIntExtra("afterType", 0));
	    			item.setCanReward(intent.getBooleanExtra("canReward", false));
	    			item.setCanStar(intent.getBooleanExtra("canStar", false));
	    			item.setDuration(intent.getStringExtra("duration"));
	    			item.setIsVideo(intent.getBooleanExtra("isVideo", false));
	    			item.setReadAddCount(intent.getLongExtra("readAddCount", 0l));
	    			item.setReadCount(intent.getLongExtra("readCount", 0l));
	    			item.setReadLimitCount(intent.getLongExtra("readLimitCount", 0l));
	    			item.setRewards(intent.getStringExtra("rewards"));
	    			item.setRewardType(intent.getStringExtra("rewardType"));
	    			item.setVipCheck(intent.getBooleanExtra("vipCheck", false));
	    			
	    			items.add(item);
	    			// adapter is null before onCreateView; until then the entry is only added in
	    			// memory.
	    			if (adapter != null) adapter.notifyDataSetChanged();
	    		}
	    	}
	    	else if (intent.getAction().equals(MyBroadcastReceiver.ACTION_DEL_MP3_LIST2)) {
	    		if (intent != null) {
	    			// Delete: removes only the first entry whose advertIdx equals the extra; with
	    			// no match the list is unchanged but still redrawn.
	    			String advertIdx = intent.getStringExtra("advertIdx");
	    			for (int i = 0; i < items.size(); i++) {
	    				if (items.get(i).getAdvertIdx().equals(advertIdx)) {
	    					items.remove(i);
	    					break;
	    				}
	    			}
	    			if (adapter != null) adapter.notifyDataSetChanged();
	    		}
	    	}
	    	else if (intent.getAction().equals(MyBroadcastReceiver.ACTION_UPDATE_MP3_COUNT1)) {
	    		if (intent != null) {
	    			String advertIdx = intent.getStringExtra("advertIdx");
	    			// Update: the readCount extra is read as a String and given to setReadCount
	    			// for the first matching entry only.
	    			String addCount = intent.getStringExtra("readCount");
	    			for (int i = 0; i < items.size(); i++) {
	    				if (items.get(i).getAdvertIdx().equals(advertIdx)) {
	    					items.get(i).setReadCount(addCount);
	    					break;
	    				}
	    			}
	    			if (adapter != null) adapter.notifyDataSetChanged();
	    		}
	    	}
		}
	}
}
