/*
 * Shows a pull-to-refresh list of AdvertDetailItem entries, each with an icon, a play count, a
 * favorite toggle and a share button. loadData fetches them with request 332, category "1" and
 * body "0", passing School1Handler as the reply handler. onResume repeats the load while the list
 * is still empty. A receiver registered in onCreate and removed in onDestroy lives longer than
 * each view. When a favorite or read-count broadcast names an item, it updates that item in place
 * and notifies the adapter. Row clicks, pulls, scrolling and row buttons go to separate listener
 * classes that are given this fragment or its adapter.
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

public class school1Fragment extends BaseFragment
{
	PullToRefreshListView pullToRefreshList;
	ListView listView;
		
	MyBroadcastReceiver receiver;
	
	int page = 1;
	int offset = 0;
	boolean loadingFirstPage = false;
	boolean loaded = false;
	
	private int position;
	/**
	 * The same list object is shared with Mp3Adapter and updated in place by the receiver; because
	 * it is a fragment field, its contents outlast view recreation.
	 */
	public ArrayList<AdvertDetailItem> items = new ArrayList<AdvertDetailItem>();
	
	Mp3Adapter adapter = null;

	RelativeLayout progressLayout = null;
	public Handler handler = new School1Handler(this);
	
	public static school1Fragment newInstance(int position) 
	{
		school1Fragment f = new school1Fragment();
		
        Bundle b = new Bundle();
        b.putInt("position", position);

        f.setArguments(b);

        return f;
    }
	
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");

     	// Registered once per fragment instance and unregistered only in onDestroy, so broadcasts
     	// are still applied to items while no view exists.
     	IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.ADD_MP3_LIST1");
        filter.addAction("com.star.mengxiang.action.UPDATE_MP3_COUNT1");
        
        receiver = new MyBroadcastReceiver();
        context.registerReceiver(receiver, filter);     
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
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);
		
		pullToRefreshList.setOnScrollListener(new School1ScrollListener(school1Fragment.this));
		
		pullToRefreshList.setOnRefreshListener(new School1RefreshListener(school1Fragment.this));
		
		listView.setOnItemClickListener(new School1ItemClickListener(school1Fragment.this));
				
		adapter = new Mp3Adapter(context, items);
		listView.setAdapter(adapter);
				
		loadData();
		
		layout.addView(rootLayout);
		return layout;
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Reloads only while the list holds nothing. The isLoading() check in loadData keeps this
    	// from starting a second request on top of the one onCreateView began.
    	if (items == null || items.size() == 0)
    	{
    		loadData();
    	}
    }

	void loadData()
	{
		// Does nothing while isLoading() reports a request in flight. setLoading(true) marks one
		// before sending, and loadingFirstPage and loaded are reset for a fresh first page.
		if (!isLoading())
		{
			setLoading(true);
			loadingFirstPage = true;
			loaded = false;

			ApiRequest request = new ApiRequest();
			request.category = "1";
			request.requestBody = "0";

			request.request(context, 332, null, handler);

			// progressLayout stays null until onCreateView has run, so a load started earlier
			// shows no progress view.
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public class Mp3Adapter extends BaseAdapter
	{
	    final school1Fragment fragment = school1Fragment.this;
	    private ArrayList items;

	    /**
	     * Keeps the fragment's list itself rather than a copy, so in-place updates from the
	     * receiver appear on the next notify.
	     */
	    public Mp3Adapter(Context context, ArrayList items) 
	    {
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
	        return getMp3Item(position);
	    }

	    public AdvertDetailItem getMp3Item(int position)
	    {
	    	return (AdvertDetailItem) items.get(position);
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
	        Mp3ViewHolder viewHolder;
	        // Each row is inflated once and then reused; the holder kept in its tag saves repeated
	        // findViewById lookups.
	        if (rowView == null) 
	        {
	        	LayoutInflater inflater = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            rowView = inflater.inflate(R.layout.list_item_mp3, null);
	            // configure view holder
	            viewHolder = new Mp3ViewHolder();
	         
	            viewHolder.icon = (ImageView) rowView.findViewById(R.id.ivItemIcon);
	            viewHolder.title = (TextView) rowView.findViewById(R.id.tvItemTitle);
	            viewHolder.content = (TextView) rowView.findViewById(R.id.tvItemContent);
	            viewHolder.count = (TextView) rowView.findViewById(R.id.tvItemCount);
	            viewHolder.favText = (TextView) rowView.findViewById(R.id.tvFav);
	            viewHolder.favLayout = (LinearLayout) rowView.findViewById(R.id.favLayout);
	            viewHolder.shareLayout = (LinearLayout) rowView.findViewById(R.id.shareLayout);
	            
	            rowView.setTag(viewHolder);
	        } 
	        else 
	        {
	            viewHolder = (Mp3ViewHolder) rowView.getTag();
	        }
	        
	        // fill data
	        AdvertDetailItem item = (AdvertDetailItem) items.get(position);
	        if (item != null) 
	        {
	        	viewHolder.title.setText(item.getAdvertTitle());
	        	viewHolder.content.setText(item.getAdvertIntro());
	        	
	        	// The shown count adds the extra read count to the base: 120 plus 30 shows
	        	// "播放次数：150".
	        	long readCount = item.getReadCount() + item.getReadAddCount();
	        	viewHolder.count.setText("播放次数：" + readCount);

	        	String fullImageUrl = ApiRequest.buildImageUrl(24, item.getAdvertIdx(), 0, 0, 24);
	        	
				((MyBaseFragmentActivity) context).imageLoader.displayImage(fullImageUrl, viewHolder.icon, ((MyBaseFragmentActivity) context).spImageOptions);

	        	// The advert index in the tag tells the click listeners which item the tapped row
	        	// belongs to.
	        	viewHolder.favLayout.setTag(item.getAdvertIdx());
	        	// isCanStar() picks the button: true offers favoriting and false offers
	        	// cancelling. Each bind replaces the listener, so a recycled row never keeps the
	        	// other one.
	        	if (item.isCanStar())
				{
					viewHolder.favText.setText("收藏");
					viewHolder.favLayout.setOnClickListener(new School1FavoriteClickListener(Mp3Adapter.this));
				}
				else
				{
					viewHolder.favText.setText("取消");
					viewHolder.favLayout.setOnClickListener(new School1CancelFavoriteClickListener(Mp3Adapter.this));
				}
	        	
	        	viewHolder.shareLayout.setTag(item.getAdvertIdx());      	
	        	viewHolder.shareLayout.setOnClickListener(new School1TagClickListener(Mp3Adapter.this));
	        }
	        return rowView;
	    }
	}
	
	public class Mp3ViewHolder
	{
		ImageView icon = null;
		TextView title = null;
		TextView content = null;
		TextView count = null;
		TextView favText = null;
		LinearLayout favLayout = null;
		LinearLayout shareLayout = null;
	}
	
	@Override
	public void onDestroy()
	{
		// Matches the single registration in onCreate; the field is cleared so a repeated call
		// skips unregistering.
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
	
    public class MyBroadcastReceiver extends BroadcastReceiver
    {             
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            // 确保Intent 和 Intent提供的action不为null
            if (intent != null && intent.getAction() != null)
            {
                // Broadcasts that arrive after the fragment has lost its context are ignored.
                if (school1Fragment.this.context == null)
                {
                    return;
                }

                // Marks the first item whose advertIdx matches the extra as favoritable again. If
                // the extra is missing, equals(null) is false for every item and nothing changes.
                if (intent.getAction().equals("com.star.mengxiang.action.ADD_MP3_LIST1"))
                {
                    if (intent != null)
                    {                        
                        String advertIdx = intent.getStringExtra("advertIdx");

                        for (int i = 0; i < items.size(); i++)
                        {
                            if (items.get(i).getAdvertIdx().equals(advertIdx))
                            {
                            	items.get(i).setCanStar(true);
                                break;
                            }
                        }

                        // The adapter is created in onCreateView, so before that only the list
                        // itself is updated.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
                else if (intent.getAction().equals("com.star.mengxiang.action.UPDATE_MP3_COUNT1"))
                {
                	if (intent != null)
                    {                        
                        // setReadCount receives readCount exactly as it arrives, and only for the
                        // first matching item. A later item with the same advertIdx keeps its old
                        // count.
                        String advertIdx = intent.getStringExtra("advertIdx");
                        String readCount = intent.getStringExtra("readCount");

                        for (int i = 0; i < items.size(); i++)
                        {
                            if (items.get(i).getAdvertIdx().equals(advertIdx))
                            {
                            	items.get(i).setReadCount(readCount);
                                break;
                            }
                        }

                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            }        
        }     
    }  
}
