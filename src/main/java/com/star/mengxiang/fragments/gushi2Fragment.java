/*
 * Shows a second pull-to-refresh list of AdvertDetailItem rows, with the same row layout and
 * adapter shape as gushi1Fragment, loaded by a type-111 request with body "1" whose reply goes to
 * Gushi2FragmentHandler. Its receiver keeps the list in step with other screens. An add broadcast
 * appends an item rebuilt from the intent's extras, a delete broadcast removes the matching item
 * and an update broadcast changes a read count. The adapter reads the fragment's own items list,
 * so each change appears after notifyDataSetChanged. The receiver is registered in onCreate and
 * removed in onDestroy, so it outlives the view.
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

public class gushi2Fragment extends BaseFragment {
	/**
	 * Held for onDestroy and set to null after unregistering, so it is removed only once.
	 */
	MyBroadcastReceiver receiver;
	
	private int position;
	
    PullToRefreshListView pullRefreshList;
    ListView listView;
	
	int currentPage = 1;
	int offset = 0;
	
	boolean loadingFirstPage = false;
	boolean hasMore = false;
	
	/**
	 * Raw list shared with the adapter and changed by the receiver; every read casts its elements
	 * to AdvertDetailItem.
	 */
	public ArrayList items = new ArrayList();	
	Mp3ListAdapter adapter=null;
	
    RelativeLayout progressLayout = null;  
    
    /**
     * Exists from construction, so the request sent by loadData has a handler before onCreateView
     * returns.
     */
    public Handler handler = new Gushi2FragmentHandler(this);
    
	/**
	 * Keeps the tab position in the arguments, so it is restored when the fragment is re-created.
	 */
	public static gushi2Fragment newInstance(int position) {
		gushi2Fragment f = new gushi2Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		position = getArguments().getInt("position");
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.star.mengxiang.action.ADD_MP3_LIST4");
		intentFilter.addAction("com.star.mengxiang.action.DEL_MP3_LIST4");
		intentFilter.addAction("com.star.mengxiang.action.UPDATE_MP3_COUNT2");
        receiver = new MyBroadcastReceiver();
        // From TIRAMISU on, runtime receivers must declare whether they are exported; NOT_EXPORTED
        // admits only this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        	context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
        	context.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		initGlobals();
		
		FrameLayout.LayoutParams mFrameLayoutLayoutParams = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		FrameLayout mFrameLayout = new FrameLayout(getActivity());
		mFrameLayout.setLayoutParams(mFrameLayoutLayoutParams);
		
		// Wrapped in a new FrameLayout that fills its parent, and that wrapper is the returned
		// view.
		View view = inflater.inflate(R.layout.ptrlist_fragment4, container,false);

		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.lvList);
		
	    listView = pullRefreshList.getRefreshableView();
	    pullRefreshList.setScrollingWhileRefreshingEnabled(true);
	    
	    progressLayout = (RelativeLayout) view.findViewById(R.id.section_progress);
	    // Kept above the list and hidden until a load begins.
	    progressLayout.bringToFront();
	    progressLayout.setVisibility(View.GONE); 
	      
	    pullRefreshList.setOnScrollListener(new Gushi2ScrollListener(this));
	    pullRefreshList.setOnRefreshListener(new Gushi2RefreshListener(this));	
	    listView.setOnItemClickListener(new Gushi2ItemClickListener(this));
	    
	    adapter = new Mp3ListAdapter(context,items);
	    listView.setAdapter(adapter);  
	    
	    // Called on every view creation; the loading guard inside makes it do nothing while a
	    // request is pending.
	    loadData();

		mFrameLayout.addView(view);
		return mFrameLayout;
	}
	
    public class MyBroadcastReceiver extends BroadcastReceiver {
    	
        @Override
        public void onReceive(Context context, Intent intent) { 
            // No change is made once the fragment has lost its context, and other actions are
            // ignored.
            if (intent != null && intent.getAction() != null && gushi2Fragment.this.context!=null) {
            	if(intent.getAction().equals("com.star.mengxiang.action.ADD_MP3_LIST4")){
            		if(intent!=null){  
            			// Built field by field from the extras: missing numbers and flags default
            			// to 0 or false, and missing strings come back as null.
            			AdvertDetailItem ft = new AdvertDetailItem();
            			ft.setAdvertIdx(intent.getStringExtra("advertIdx"));
            			ft.setAdvertIntro(intent.getStringExtra("advertIntro"));
            			ft.setAdvertTitle(intent.getStringExtra("advertTitle"));
            			ft.setAfterType(intent.getIntExtra("afterType",0));
            			ft.setCanReward(intent.getBooleanExtra("canReward",false));
            			ft.setCanStar(intent.getBooleanExtra("canStar",false));
            			ft.setDuration(intent.getStringExtra("duration"));
            			ft.setIsVideo(intent.getBooleanExtra("isVideo",false));
            			ft.setReadAddCount(intent.getLongExtra("readAddCount",0));
            			ft.setReadCount(intent.getLongExtra("readCount",0));
            			ft.setReadLimitCount(intent.getLongExtra("readLimitCount",0));
            			ft.setRewards(intent.getStringExtra("rewards"));
            			ft.setRewardType(intent.getStringExtra("rewardType"));
            			ft.setVipCheck(intent.getBooleanExtra("vipCheck",false));
            			
            			// Appended at the end with no check for duplicates, so the same id
            			// broadcast twice shows as two rows.
            			items.add(ft);
                        
                        if(adapter!=null)
                        	adapter.notifyDataSetChanged();
                        return;
                    }
            	}else if(intent.getAction().equals("com.star.mengxiang.action.DEL_MP3_LIST4")){
            		if(intent!=null){  
            			String advertIdx = intent.getStringExtra("advertIdx");
                		
                        // Removes only the first item with a matching advertIdx; the break also
                        // stops the loop from running on over indexes that shifted after the
                        // remove.
                        for(int i=0;i<items.size();i++)
                        {
                        	if(((AdvertDetailItem) items.get(i)).getAdvertIdx().equals(advertIdx)){
                        		items.remove(i);
                        		break;
                        	}
                        }
                        
                        if(adapter!=null)
                        	adapter.notifyDataSetChanged();
                        return;
                    }
            	}else if(intent.getAction().equals("com.star.mengxiang.action.UPDATE_MP3_COUNT2")){
            		if(intent!=null){  
            			String advertIdx = intent.getStringExtra("advertIdx");
                		String readCount = intent.getStringExtra("readCount");
                		
                        // First match only; the read count is replaced with the broadcast's string
                        // value.
                        for(int i=0;i<items.size();i++)
                        {
                        	if(((AdvertDetailItem) items.get(i)).getAdvertIdx().equals(advertIdx)){
                        		((AdvertDetailItem) items.get(i)).setReadCount(readCount);
                        		break;
                        	}
                        }
                        
                        if(adapter!=null)
                        	adapter.notifyDataSetChanged();
                        return;
                    }
            	}
            }
        }
    } 
	
	public class Mp3ListAdapter  extends BaseAdapter {
		final gushi2Fragment fragment = gushi2Fragment.this;
		/**
		 * The list handed over by the fragment, held by reference, so items the receiver adds or
		 * removes change getCount at once.
		 */
		private ArrayList items;				
		
	  	@Override
	      public Object getItem(int position) {  
	          return getItemAt(position);  
	      } 
		
	    public Mp3ListAdapter(Context context,ArrayList items){
	    	this.items = items;				
		}   
	    
	    @Override
	    public int getCount() {  
	        return items.size();  
	    }  
	    
	    public AdvertDetailItem getItemAt(int position){
	        return (AdvertDetailItem) items.get(position);
	    }
	    
	    @Override
	    public long getItemId(int position) {  
	        // Ids are positions, so after a delete the id of every later row drops by one.
	        return position;  
	    } 

	    @Override  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	        ViewHolder viewHolder = null;
	    	
	        // New rows look up their child views once and keep them in a ViewHolder tag; recycled
	        // rows read them back from the tag.
	        if (convertView == null) {  
	            convertView = ((LayoutInflater)(gushi2Fragment.this.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_mp3, null);  
	            
	            viewHolder = new ViewHolder();
	            
	            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
	            viewHolder.title = (TextView) convertView.findViewById(R.id.tvItemTitle);
	            viewHolder.content = (TextView) convertView.findViewById(R.id.tvItemContent);
	            viewHolder.count = (TextView) convertView.findViewById(R.id.tvItemCount);
	            viewHolder.favText = (TextView) convertView.findViewById(R.id.tvFav);
	            viewHolder.favLayout = (LinearLayout) convertView.findViewById(R.id.favLayout);
	            viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.shareLayout);
	            
	            convertView.setTag(viewHolder);
	        }  
	        else{
	        	viewHolder = (ViewHolder)convertView.getTag();
	        }
	        
	        AdvertDetailItem p = (AdvertDetailItem) items.get(position);  
	        if (p != null) {  
	        	viewHolder.title.setText(p.getAdvertTitle());
				viewHolder.content.setText(p.getAdvertIntro());
				
				// The count shown is the sum of both counters: readAddCount 5 plus readCount 120
				// gives "播放次数：125".
				long value = p.getReadAddCount()+p.getReadCount();
				viewHolder.count.setText("播放次数：" + value); 
				
				String imageUrl = ApiRequest.buildImageUrl(13, p.getAdvertIdx(), 0, 0, 13);
				((MyBaseFragmentActivity)gushi2Fragment.this.context).imageLoader.displayImage(imageUrl,viewHolder.icon,((MyBaseFragmentActivity)gushi2Fragment.this.context).spImageOptions);

				// The row's advertIdx is set as the tag of the favourite and share layouts, so
				// each click carries the id of its own row.
				viewHolder.favLayout.setTag(p.getAdvertIdx()); 
	            
				// The label and the listener both follow isCanStar, and each bind sets a new
				// listener so a recycled row never keeps the previous one. A starrable row here
				// gets Gushi2EmptyClickListener rather than gushi1Fragment's collect listener.
				if(p.isCanStar()){
                    viewHolder.favText.setText("收藏");
                    viewHolder.favLayout.setOnClickListener(new Gushi2EmptyClickListener(this));
				}
				else{
                    viewHolder.favText.setText("取消");
                    viewHolder.favLayout.setOnClickListener(new Gushi2CancelClickListener(this));
				}
				
				viewHolder.shareLayout.setTag(p.getAdvertIdx()); 
	            viewHolder.shareLayout.setOnClickListener(new Gushi2TagClickListener(this)); 
	        }  
	        return convertView;  
	    }
	}  

    /**
     * Child views of one row, cached as that row's tag.
     */
    public class ViewHolder {
        ImageView icon = null;
        TextView title = null;
        TextView content = null;
        TextView count = null;
        TextView favText = null;
        LinearLayout favLayout = null;
        LinearLayout shareLayout = null;
    }
	
	@Override
	public void onResume() {
		super.onResume();		

		// Reloads on resume only while the list is empty; for example, once broadcasts have
		// deleted every item, coming back sends a new request unless one is pending.
		if(items==null || items.size()==0)
		   loadData();
	}
	
	void loadData(){
		if(!this.isLoading()){
			this.setLoading(true);
			
			// Marked as a first-page load with no further pages known, before the request goes
			// out.
			loadingFirstPage = true;
			hasMore = false;
			
            ApiRequest request = new ApiRequest();
            request.category = "" + 1;
            // Same category and type as gushi1Fragment; only the body, "1" instead of "0",
            // differs.
            request.requestBody = "" + 1;
            request.request(context, 111, null, handler);

			if(progressLayout!=null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}
    
	@Override
	public void onDestroy() { 
		// Unregistered from the same context it was registered with in onCreate, before the
		// superclass runs its own teardown.
		if(receiver!=null){
			context.unregisterReceiver(receiver);
		  	receiver = null;
		}
		
		super.onDestroy();
	}  
}
