/*
 * Two-tab screen built on a ViewPager whose fragments each show a pull-to-refresh list. When a
 * PageFragment creates its view, it picks its data list from the application object and registers
 * its list views and adapter on the host activity, so the host can refresh both lists later. The
 * adapters live on the activity and are reused when a fragment's view is rebuilt.
 * initDisplayOptions starts shipinActivity with request code 21, and onActivityResult refreshes
 * both adapters when that request returns.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ListItemAdapter2;
import org.selrivo.MyGlobal;
import org.selrivo.items.FileItem;

public class tinghekanActivity extends MyBaseFragmentActivity implements
		View.OnClickListener {
	
	public PullToRefreshListView adPullListView;
	public PullToRefreshListView recordPullListView;
	public ListView  adListView;
	public ListView  recordListView;
	public ListItemAdapter2 adAdapter=null;
	public ListItemAdapter2 recordAdapter=null;
	public int selectedPosition=0;
	public int callType=0;
	public int startMode=1;
	public int pageState=0;
	public boolean loaded=false;
	public int lastPosition=0;
	ImageView noImageView=null;
	public Handler uiHandler=new TinghekanHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tinghekan_activity);
		RelativeLayout button=(RelativeLayout)this.findViewById(R.id.btnBack);
		button.setOnClickListener(this);
		TextView textView=(TextView)this.findViewById(R.id.tvTitle);
		textView.setText("掌上传媒");		
		ViewPager viewPager = (ViewPager)findViewById(R.id.pager);
		// With only two pages, a limit of 2 keeps both fragments alive, so neither list is torn
		// down when switching tabs.
		viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter());
		// The progress overlay is raised above the pager and starts hidden.
		containerLayout=(RelativeLayout)findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);
	}
		
	public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed page count; getItem and getPageTitle both handle positions 0 and 1.
         */
        final int pageCount = 2;

        public TabPagerAdapter() {
            super(tinghekanActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // newInstance is static, so the fragment it returns is a separate one carrying the
            // position in its arguments.
            PageFragment pf = new PageFragment();
            return pf.newInstance(position);
        }
        
    	@Override
    	public CharSequence getPageTitle(int position) {
    		String title;
    		switch(position){
    		case 0:
    			title="视听广告";
    			break;
    		case 1:
    			title="视听记录";
    			break;
    		// Any other position falls back to the first tab's title.
    		default:
    			title="视听广告";
    			break;
    		}
    		return title;
    	}
    }
	
	 /**
	  * Fragment for one tab; its page index comes from the ARG_PAGE argument, so it must be
	  * created through newInstance.
	  */
	 public static class PageFragment extends Fragment {
		PullToRefreshListView pullListView;
		ListView listView;
		int pageIndex;
		boolean firstLoad=true;
		ArrayList items=null;
		ListItemAdapter2 adapter=null;
		MyGlobal app=null;
		tinghekanActivity host=null;
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			setUserVisibleHint(true);
		}
		 
	        public static PageFragment newInstance(int page) {
	            Bundle args = new Bundle();
	            args.putInt("ARG_PAGE", page);
	            PageFragment fragment = new PageFragment();
	            fragment.setArguments(args);
	            return fragment;
	        }
	 
	        @Override
	        public void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	            // getArguments returns null when no arguments were set, so a fragment made without
	            // newInstance would throw here.
	            pageIndex = getArguments().getInt("ARG_PAGE");
	        }
	        
	        @Override
			public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
				// Both casts assume the host is tinghekanActivity and the application is MyGlobal;
				// the host fields set below are how the activity reaches this page's views.
				host=(tinghekanActivity)this.getActivity();
		    	app=(MyGlobal)getActivity().getApplicationContext();
				View pageView=inflater.inflate(R.layout.tinghekan_page, container, false);
				pullListView = (PullToRefreshListView )pageView.findViewById(R.id.lvList);
				if (pageIndex==0){
					host.noImageView=(ImageView)pageView.findViewById(R.id.ivNoImage);
					host.noImageView.setOnClickListener(new TinghekanButtonListener( this));	
					// The empty-state image appears only when the first list is empty and
					// isComplete equals "0"; a null isComplete keeps it hidden.
					if(app.memberList.size()==0 && app.isComplete!=null && app.isComplete.equals("0")){
						host.noImageView.setVisibility(View.VISIBLE);
					}
					else {
						host.noImageView.setVisibility(View.GONE);
					}
				}
				listView=pullListView.getRefreshableView();
		        pullListView.setScrollingWhileRefreshingEnabled(true);
		        // Page 0 binds to memberList and the ad fields, page 1 to memberList2 and the
		        // record fields; any other index is treated as page 0.
		        switch(pageIndex){
		        case 0:
		        	items=app.memberList;
		        	adapter=host.adAdapter;
		        	host.adPullListView=pullListView;
		        	host.adListView=listView;
		        	break;
		        case 1:
		        	items=app.memberList2;
		        	adapter=host.recordAdapter;
		        	host.recordPullListView=pullListView;
		        	host.recordListView=listView;
		        	break;
		        default:
		        	items=app.memberList;
		        	adapter=host.adAdapter;
		        	host.adPullListView=pullListView;
		        	host.adListView=listView;
		        	break;
		        }
		        // The adapter is created only once per tab and stored on the host, so a rebuilt
		        // view reuses it with the same list.
		        if(adapter==null){
					adapter=new ListItemAdapter2(this.getActivity(),"tinghekan", items );
		        	switch(pageIndex){
		        	case 0:
		        		host.adAdapter=adapter;
		        		break;
		        	case 1:
		        		host.recordAdapter=adapter;
		        		break;
		        	default:
		        		host.adAdapter=adapter;
		        		break;
		        	}
		        }
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new TinghekanItemClickListener( this));
				pullListView.setOnScrollListener(new TinghekanScrollListener( this));
				pullListView.setOnRefreshListener(new ListPullRefreshListener( this));
				return pageView;
			}
        
	 }

	/**
	 * Only the back button is handled; clicks from any other view registered here are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 21 is the one initDisplayOptions uses. Both adapters are refreshed whatever
		// the result code, and an adapter is skipped if its tab has not built one yet.
		if(requestCode==21){
			if(adAdapter!=null){
				adAdapter.notifyDataSetChanged();
			}
			if(recordAdapter!=null){
				recordAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	void initDisplayOptions() {
		Intent intent=new Intent(this, shipinActivity.class);
		// Any nonzero callType is sent as 1.
		intent.putExtra("call_type", callType==0?0:1);
		// Expects myGlobal.fileList to hold at least one entry, and the first entry must be a
		// FileItem; only that entry's URL is passed.
		intent.putExtra("url", ((FileItem) myGlobal.fileList.get(0)).getFileNameU());
		intent.putExtra("title", myGlobal.fileListInfo.getTitle());
		intent.putExtra("content", myGlobal.fileListInfo.getContent());
		intent.putExtra("scanIdx", myGlobal.fileListInfo.getNoticeIdx());
		intent.putExtra("position", selectedPosition);
		startActivityForResult(intent, 21);
	}


}
