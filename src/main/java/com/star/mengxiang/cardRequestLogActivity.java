/*
 * Shows the card purchase records in a pull-to-refresh list. The first page is moved from the
 * shared myGlobal.rechargeRecordList into the local logItems, which backs the adapter. The scroll
 * listener, refresh listener and handler3 are each constructed with this activity.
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

import org.selrivo.ChatListAdapter;

import java.util.ArrayList;

/**
 * 汇长卡订单
 *
 */
public class cardRequestLogActivity extends MyBaseFragmentActivity implements View.OnClickListener{

	PullToRefreshListView pullListView;
	ListView	listView;
	ChatListAdapter		logAdapter	= null;

	/**
	 * Paging counters and the loading flag live here, beside the list they describe.
	 */
	int					itemOffset	= 0;
	int					pageIndex	= 1;
	int					lastCount	= 0;
	boolean				loading		= false;
	ArrayList			logItems	= new ArrayList();

	boolean			firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);

		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("购买汇长卡记录");

		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

		// firstLoad starts from the shared myGlobal.hasMore1 value.
		firstLoad = myGlobal.hasMore1;

		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		// Lets the list scroll while a refresh is running.
		pullListView.setScrollingWhileRefreshingEnabled(true);
		
		// Copies before clearing, so emptying the shared list does not empty the list the adapter
		// shows.
		logItems.addAll(myGlobal.rechargeRecordList);
		myGlobal.rechargeRecordList.clear();
		logAdapter = new ChatListAdapter(this, "card_request_log", logItems);
		listView.setAdapter(logAdapter);
		pullListView.setOnScrollListener(new CardRequestLogScrollListener(this));
		pullListView.setOnRefreshListener(new CardRequestLogRefreshListener(this));
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}
	
	public Handler	handler3	= new CardRequestLogHandler(this);

}
