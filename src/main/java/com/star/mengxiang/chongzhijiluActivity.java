/*
 * Shows recharge records on two swipeable pages: successful records and records under review.
 * onCreate takes both lists out of myGlobal, or out of the instance kept across a configuration
 * change, then sets up the pager. Each RecordFragment registers its list view and adapter in the
 * host's public fields. This lets the refresh handler and listeners reach the data.
 * onRetainCustomNonConfigurationInstance returns the lists and paging flags in the fixed order
 * that onCreate reads them back.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ChatListAdapter;
import org.selrivo.MyGlobal;

public class chongzhijiluActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	public ListView successList;
	public ChatListAdapter successAdapter = null;
	public PullToRefreshListView successListView;
	public ListView auditList;
	public ChatListAdapter auditAdapter = null;
	public PullToRefreshListView auditListView;
	public int selectedTab = 0;
	public int defaultTab = 1;
	public int initialTab = 0;
	
	boolean dataLoaded = true;
	boolean pendingLoad = true;
	
	public boolean refreshing = false;
	
	public int pageCount = 0;
	
	/**
	 * Raw lists shared by reference with the page adapters created in RecordFragment.
	 */
	ArrayList successRecords = new ArrayList();
	ArrayList auditRecords = new ArrayList();
	
	/**
	 * Built at field initialisation, so it exists before onCreate runs.
	 */
	public Handler handler4 = new RecordRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.duihuanjilu_activity);
        
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        TextView titleText = (TextView)findViewById(R.id.tvTitle);
        titleText.setText("充值记录");

        // The records are moved out of myGlobal rather than shared. Its lists are cleared
        // straight after copying, so a second onCreate takes them from the instance it replaces.
        dataLoaded = myGlobal.hasMore1;
        
        successRecords.addAll(myGlobal.logEntryList);
		myGlobal.logEntryList.clear();
		auditRecords.addAll(myGlobal.rechargeOrderList);
		myGlobal.rechargeOrderList.clear();
		// Made again (the device turned), the screen takes the lists and their paging from the one
		// it replaces, as myGlobal's lists were emptied above by the first create.
		Object[] kept = (Object[]) getLastCustomNonConfigurationInstance();
		if (kept != null) {
			successRecords = (ArrayList) kept[0];
			auditRecords = (ArrayList) kept[1];
			defaultTab = (Integer) kept[2];
			initialTab = (Integer) kept[3];
			dataLoaded = (Boolean) kept[4];
			pendingLoad = (Boolean) kept[5];
		}
		

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps both pages created. Both host list and adapter fields are then set
        // while either page is shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new myPagerAdapter());
        
    }

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return new Object[] { successRecords, auditRecords, defaultTab, initialTab, dataLoaded, pendingLoad };
	}
	public class myPagerAdapter extends FragmentPagerAdapter {
		final int pageCount = 2;
		public myPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() { return 2; }

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new RecordFragment();
			// The page number travels in the arguments as ARG_PAGE, so it survives when the system
			// recreates the fragment.
			fragment = RecordFragment.newInstance(position);
			return fragment;
		}

		@Override public CharSequence getPageTitle(int position) {
			// Any position other than 0 or 1 falls back to the success title.
			String title = "成功记录";
			switch(position) {
			case 0:
				title = "成功记录";
				break; 
			case 1:
				title = "审核记录";
				break; 
			default:
				break;
			}
			return(title);
		}
	};
	public static class RecordFragment extends Fragment {
		PullToRefreshListView listView;
		ListView innerList;
		int pageIndex;
		boolean firstLoad = true;
		ChatListAdapter adapter = null;
		MyGlobal app = null;
		chongzhijiluActivity host = null;
		
		public RecordFragment() {
		}
		@Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            super.onSaveInstanceState(savedInstanceState);
            // Sets the fragment's user-visible hint to true whenever its state is saved.
            setUserVisibleHint(true);

        }
		// newInstance constructor for creating fragment with arguments
		public static RecordFragment newInstance(int page) {
            Bundle args = new Bundle();
            args.putInt("ARG_PAGE", page);
            RecordFragment fragmentFirst = new RecordFragment();
            fragmentFirst.setArguments(args);
            return fragmentFirst;
        }
		
		// Store instance variables based on arguments passed
		@Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments is non-null only for fragments made through newInstance or restored
            // from one.
            pageIndex = getArguments().getInt("ARG_PAGE");
        }
		
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast requires the hosting activity to be chongzhijiluActivity.
            host = (chongzhijiluActivity)getActivity();
            
            app = (MyGlobal) this.getActivity().getApplicationContext();
            View view = inflater.inflate(R.layout.duihuanjilu_page, container, false);
            
            listView = (PullToRefreshListView) view.findViewById(R.id.lvList);
        	innerList = listView.getRefreshableView();
        	
        	listView.setScrollingWhileRefreshingEnabled(true);
        	
        	// Page 0 binds the success list with the "charge1_log" layout. Any other page binds
        	// the audit list with "charge2_log". The adapter is built on the host's own list
        	// object, so changes to that list appear once the adapter is notified.
        	if (pageIndex == 0) {
	        	host.successList = innerList;
	        	host.successListView = listView;
	        	adapter = new ChatListAdapter(this.getActivity(), "charge1_log", host.successRecords);
	    		host.successAdapter = adapter;
        	}
        	else {
	        	host.auditList = innerList;
	        	host.auditListView = listView;
	        	adapter = new ChatListAdapter(this.getActivity(), "charge2_log", host.auditRecords);
	    		host.auditAdapter = adapter;
        	}
            
        	innerList.setAdapter(adapter);
        	
    		// Both listeners get this fragment, and through it the host and the page's views.
    		listView.setOnRefreshListener(new RecordPullRefreshListener(this));
    		
    		listView.setOnScrollListener(new RecordScrollListener(this));
            
            return view;
        }
    }
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		}
	}
}
