/*
 * Shows a pull-to-refresh list of AdvertDetailItem rows, each with a title, an intro, a play count
 * and an icon, loaded by a type-111 request whose reply goes to Gushi1FragmentHandler. A broadcast
 * receiver lives from onCreate to onDestroy. When other screens mark an item as starrable again or
 * change its read count, it updates the same items list and redraws the list. The adapter holds
 * that very list object, so changes appear after notifyDataSetChanged. loadData sends the
 * first-page request and is guarded by the loading flag.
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

public class gushi1Fragment extends BaseFragment {
	/**
	 * Kept so onDestroy can unregister it; it is set to null afterwards so a second call does
	 * nothing.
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
	 * Raw list shared by reference with the adapter and the receiver; every cast in this class
	 * assumes its elements are AdvertDetailItem.
	 */
	public ArrayList items = new ArrayList();	
	Mp3ListAdapter adapter=null;
	
    RelativeLayout progressLayout = null;  
    
    /**
     * Created together with the fragment, so the request sent by loadData has a target even before
     * the view exists.
     */
    public Handler handler = new Gushi1FragmentHandler(this);
    
	/**
	 * Stores the tab position in the arguments Bundle, which Android restores when it re-creates
	 * the fragment.
	 */
	public static gushi1Fragment newInstance(int position) {
		gushi1Fragment f = new gushi1Fragment();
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
		intentFilter.addAction("com.star.mengxiang.action.ADD_MP3_LIST3");
		intentFilter.addAction("com.star.mengxiang.action.UPDATE_MP3_COUNT2");
        receiver = new MyBroadcastReceiver();
        // From TIRAMISU on, a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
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
		
		// The inflated list is wrapped in a FrameLayout built here, and that wrapper is what the
		// fragment returns.
		View view = inflater.inflate(R.layout.ptrlist_fragment4, container,false);

		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.lvList);
		
	    listView = pullRefreshList.getRefreshableView();
	    pullRefreshList.setScrollingWhileRefreshingEnabled(true);
	    
	    progressLayout = (RelativeLayout) view.findViewById(R.id.section_progress);
	    // The progress overlay is raised above the list and stays hidden until loadData shows it.
	    progressLayout.bringToFront();
	    progressLayout.setVisibility(View.GONE); 
	      
	    pullRefreshList.setOnScrollListener(new Gushi1ScrollListener(this));
	    pullRefreshList.setOnRefreshListener(new Gushi1RefreshListener(this));	
	    listView.setOnItemClickListener(new Gushi1ItemClickListener(this));
	    
	    adapter = new Mp3ListAdapter(context,items);
	    listView.setAdapter(adapter);  
	    
	    // Runs on every view creation; if a request is already pending, the guard inside makes
	    // this call do nothing.
	    loadData();

		mFrameLayout.addView(view);
		return mFrameLayout;
	}
	
    public class MyBroadcastReceiver extends BroadcastReceiver {
    	
        @Override
        public void onReceive(Context context, Intent intent) { 
            // The context check stops updates once the fragment has lost its context; other
            // actions fall through with no effect.
            if (intent != null && intent.getAction() != null && gushi1Fragment.this.context!=null) {
            	if(intent.getAction().equals("com.star.mengxiang.action.ADD_MP3_LIST3")){
            		if(intent!=null){  
            			String advertIdx = intent.getStringExtra("advertIdx");
                		
                        // Only the first item whose advertIdx matches is changed; with no match
                        // the list is left as it is but still redrawn.
                        for(int i=0;i<items.size();i++)
                        {
                        	if(((AdvertDetailItem) items.get(i)).getAdvertIdx().equals(advertIdx)){
                        		((AdvertDetailItem) items.get(i)).setCanStar(true);
                        		break;
                        	}
                        }
                        
                        if(adapter!=null)
                        	adapter.notifyDataSetChanged();
                        return;
                    }
            	}
            	else if(intent.getAction().equals("com.star.mengxiang.action.UPDATE_MP3_COUNT2")){
            		if(intent!=null){  
            			String advertIdx = intent.getStringExtra("advertIdx");
                		String readCount = intent.getStringExtra("readCount");
                		
                        // Same first-match search as above, here replacing the read count with the
                        // string from the broadcast.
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
		final gushi1Fragment fragment = gushi1Fragment.this;
		/**
		 * The same list object the fragment passed in, so getCount follows the fragment's items
		 * directly.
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
	        return position;  
	    } 

	    @Override  
	    public View getView(int position, View convertView, ViewGroup parent) {  
	        ViewHolder viewHolder = null;
	    	
	        // Rows are recycled: a new view has its child views looked up once and kept in a
	        // ViewHolder tag, and a reused view gets them back from that tag.
	        if (convertView == null) {  
	            convertView = ((LayoutInflater)(gushi1Fragment.this.context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_mp3, null);  
	            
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
				
				// The shown count is the sum of both counters; for example, readAddCount 5 and
				// readCount 120 display as 125.
				long value = p.getReadAddCount()+p.getReadCount();
				viewHolder.count.setText("播放次数：" + value); 
				
				String imageUrl = ApiRequest.buildImageUrl(13, p.getAdvertIdx(), 0, 0, 13);
				((MyBaseFragmentActivity)gushi1Fragment.this.context).imageLoader.displayImage(imageUrl,viewHolder.icon,((MyBaseFragmentActivity)gushi1Fragment.this.context).spImageOptions);

				// The row's advertIdx is set as the tag of the favourite and share layouts, so the
				// id goes with the view that is clicked.
				viewHolder.favLayout.setTag(p.getAdvertIdx()); 
	            
				// isCanStar sets both the label and the listener; a new listener is set on every
				// bind, so a recycled row never keeps the previous row's listener.
				if(p.isCanStar()){
                    viewHolder.favText.setText("收藏");
                    viewHolder.favLayout.setOnClickListener(new Gushi1CollectClickListener(this));
				}
				else{
                    viewHolder.favText.setText("取消");
                    viewHolder.favLayout.setOnClickListener(new Gushi1CancelClickListener(this));
				}
				
				viewHolder.shareLayout.setTag(p.getAdvertIdx()); 
	            viewHolder.shareLayout.setOnClickListener(new Gushi1TagClickListener(this)); 
	        }  
	        return convertView;  
	    }
	}  

    /**
     * Cache of one row's child views, stored as the tag of the row view.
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

		// Fetches again when the list is empty on return, for example after a failed first load; a
		// load already in progress blocks a second request.
		if(items==null || items.size()==0)
		   loadData();
	}
	
	void loadData(){
		if(!this.isLoading()){
			this.setLoading(true);
			
			// Marks this as a first-page load with no further pages known, before the request goes
			// out.
			loadingFirstPage = true;
			hasMore = false;
			
            ApiRequest request = new ApiRequest();
            // Differs from gushi2Fragment's request only in the body, "0" here against "1" there.
            request.category = "" + 1;
            request.requestBody = "" + 0;
            request.request(context, 111, null, handler);

			if(progressLayout!=null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}
    
	@Override
	public void onDestroy() { 
		// Unregistered from the same context used in onCreate, before the superclass runs its own
		// teardown.
		if(receiver!=null){
			context.unregisterReceiver(receiver);
		  	receiver = null;
		}
		
		super.onDestroy();
	}  
}
