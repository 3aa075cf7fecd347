/*
 * Shows the withdrawal log in a pull-to-refresh list. It moves the entries already loaded into the
 * global recharge list into its own list and sets the first-load flag from the global hasMore1.
 * Scrolling and refreshing are handled by WithdrawLogScrollListener and
 * WithdrawLogRefreshListener, which get this activity.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class withdrawLogActivity extends MyBaseFragmentActivity implements android.view.View.OnClickListener{
	
	
	PullToRefreshListView pullListView;
	ListView listView;
	org.selrivo.ChatListAdapter logAdapter = null;
	int offset = 0;
	
	int pageNumber = 1;
	int pageCount = 0;
	boolean loading = false;
	
	ArrayList logItems = new ArrayList();
	
	boolean firstLoad = true;	
	
	public Handler withdrawLogHandler = new WithdrawLogHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.pull_to_list_activity);
		
		// header bar
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText( "\u63d0\u73b0\u8bb0\u5f55");
		// end of header bar
		
		firstLoad = myGlobal.hasMore1;
		
		pullListView = (PullToRefreshListView)findViewById(R.id.lvList);
		// The adapter is set on the inner ListView that PullToRefreshListView wraps, not on the
		// wrapper.
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);
		
		containerLayout = (RelativeLayout)findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);
		
		// list view		
		logItems.addAll(myGlobal.rechargeItemList);
		// The global list is cleared after copying, so its entries now live only in logItems, the
		// list the adapter shows.
		myGlobal.rechargeItemList.clear();
		
		logAdapter = new org.selrivo.ChatListAdapter(this, "withdraw_log", logItems);
		listView.setAdapter(logAdapter);		
				
		// Both listeners get this activity, so they can use its paging fields, loading flag and
		// adapter.
		pullListView.setOnScrollListener(new WithdrawLogScrollListener(this));
		pullListView.setOnRefreshListener(new WithdrawLogRefreshListener(this));
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:	finish();	
											break;
		}
	}
}
