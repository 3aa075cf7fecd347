/*
 * Hosts two pager pages of exchange records, whose fragments build pull-to-refresh lists over the
 * activity's productItems and chargeItems. Each create copies the items out of myGlobal and
 * empties those lists; after a configuration change the retained array replaces what was copied.
 * Each fragment writes its list view, pull list and adapter back into the activity's public
 * fields, so the activity holds references to both pages.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.MyGlobal;

/**
 * Exchange history shown as two pages, products and charges. Both lists are handed over from
 * myGlobal.
 */
public class duihuanjiluActivity extends MyBaseFragmentActivity implements View.OnClickListener {
	
	/**
	 * Set by the page fragments in onCreateView; these stay null until the pager builds each page.
	 */
	public ListView productListView;
	public org.selrivo.ChatListAdapter productAdapter = null;
	public PullToRefreshListView productPullList;
	
	public ListView chargeListView;
	public org.selrivo.ChatListAdapter chargeAdapter = null;
	public PullToRefreshListView chargePullList;
	
	/**
	 * Page indices; PAGE_CHARGE is also carried through the retained array.
	 */
	public int PAGE_PRODUCT = 0;
	public int PAGE_CHARGE = 1;
	
	public int currentPage = PAGE_PRODUCT;
	
	boolean visibleFlag = true;
	boolean pendingFlag = true;
	
	public boolean loading = false;
	public int refreshCount = 0;
	
	ArrayList productItems = new ArrayList();
	ArrayList chargeItems = new ArrayList();
	
	public Handler handler = new DuihuanjiluHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duihuanjilu_activity);
		
		// back btn
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// title
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("兑换记录");
		
		// visibleFlag starts from myGlobal.hasMore1 and may be replaced by the retained value
		// below.
		visibleFlag = myGlobal.hasMore1;
		// The item lists are copied and myGlobal's lists are then cleared, so the data is taken
		// once and not kept twice.
		productItems.addAll(myGlobal.deliveryBillList);
		myGlobal.deliveryBillList.clear();
		
		chargeItems.addAll(myGlobal.rechargeList);
		myGlobal.rechargeList.clear();
		// Made again (the device turned), the screen takes the lists and their paging from the one
		// it replaces, as myGlobal's lists were emptied above by the first create.
		Object[] kept = (Object[]) getLastCustomNonConfigurationInstance();
		// Indices 0 to 5 must match the order written in onRetainCustomNonConfigurationInstance; a
		// mismatch would throw ClassCastException on the casts.
		if (kept != null) {
			productItems = (ArrayList) kept[0];
			chargeItems = (ArrayList) kept[1];
			PAGE_CHARGE = (Integer) kept[2];
			currentPage = (Integer) kept[3];
			visibleFlag = (Boolean) kept[4];
			pendingFlag = (Boolean) kept[5];
		}
		
		// containerLayout is the progress overlay, raised above the pager and hidden at start.
		containerLayout = (RelativeLayout)findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);
		
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping, so the list
        // fields they wrote into the activity stay valid.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new ExchangePagerAdapter());
	}
	

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// The fields are boxed into an Object array; the lists are passed by reference, not
		// copied, so the new screen keeps the same items.
		return new Object[] { productItems, chargeItems, PAGE_CHARGE, currentPage, visibleFlag, pendingFlag };
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		case R.id.btnBack: 
			finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request 21 shows the review prompt for any result code, including a cancelled return.
		if ( requestCode == 21 ) {
			org.selrivo.AppUtils.showTwoButtonDialog(context, "兑换完成", "为了更好的保证您的售后服务，请留下对该商品的评价！", "评价", "取消", new DuihuanjiluEvalDialogListener(this), null);
            return;
        }

	}
	
	/**
	 * Static so the fragment manager can recreate it through its no-argument constructor; the page
	 * number travels in the arguments bundle, which survives recreation.
	 */
	public static class ExchangePageFragment extends Fragment {
		
	    int pageIndex;
	    PullToRefreshListView pullListView;
	    ListView listView;
	    boolean userVisibleFlag = true;
	    org.selrivo.ChatListAdapter listAdapter = null;
	    MyGlobal appGlobal = null;
	    duihuanjiluActivity parentActivity = null;
	 
	    @Override
	    public void onSaveInstanceState(Bundle outState)
	    {
	       super.onSaveInstanceState(outState);

	       setUserVisibleHint(true);
	    }
	    
	    public static ExchangePageFragment newInstance(int page) {
	        Bundle args = new Bundle();
	        args.putInt("ARG_PAGE", page);
	        ExchangePageFragment fragment = new ExchangePageFragment();
	        fragment.setArguments(args);
	        return fragment;
	    }
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Reads the page number set by newInstance; 0 is the product page and any other value
	        // is the charge page.
	        pageIndex = getArguments().getInt("ARG_PAGE");
	    }
	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// Runs each time the view is built, so after recreation the new view, pull list and
	    	// adapter replace the ones stored in the activity.
	    	parentActivity = (duihuanjiluActivity)getActivity();
	    	appGlobal = (MyGlobal)getActivity().getApplicationContext();
	    	
	        View view = inflater.inflate(R.layout.duihuanjilu_page, container, false);
	        pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
	        
	        listView = pullListView.getRefreshableView();
	        pullListView.setScrollingWhileRefreshingEnabled(true);
	        
	        if ( pageIndex == 0 ) {
	        	parentActivity.productListView = listView;
	        	parentActivity.productPullList = pullListView;
	        	listAdapter = new org.selrivo.ChatListAdapter(getActivity(), "myproduct", parentActivity.productItems);
	        	
	        	parentActivity.productAdapter = listAdapter;
	        } else {
	        	parentActivity.chargeListView = listView;
	        	parentActivity.chargePullList = pullListView;
	        	listAdapter = new org.selrivo.ChatListAdapter(getActivity(), "mycharge", parentActivity.chargeItems);
	        	
	        	parentActivity.chargeAdapter = listAdapter;
	        }
	        listView.setAdapter(listAdapter);
	        

	        // set scroll listener
	        pullListView.setOnScrollListener(new DuihuanjiluScrollListener(this));

	        // set refresh listener
	        pullListView.setOnRefreshListener(new DuihuanjiluRefreshListener(this));
	        
	        return view;
	    }
	 
	}
	
	public class ExchangePagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * Fixed at two pages, matching PAGE_PRODUCT 0 and PAGE_CHARGE 1.
		 */
		final int pageCount = 2;

        public ExchangePagerAdapter() {
            super(duihuanjiluActivity.this.getSupportFragmentManager());
        }
        
        @Override 
        public int getCount() { 
            return pageCount; 
        }

        @Override
        public Fragment getItem(int position) {
        	new ExchangePageFragment();
            return ExchangePageFragment.newInstance(position);
        }
        
        @Override 
        public CharSequence getPageTitle(int position) { 
        	// Starts with the product title, so any position past 1 still gets a title.
        	String title = "兑换商品";
            switch(position){ 
                case 0 : 
                	title = "兑换商品";
                	break; 
                case 1 : 
                	title = "兑换充值";
                	break; 
            } 
             
            return title; 
        } 
	}

}
