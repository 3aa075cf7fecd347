/*
 * Shows pending friend requests in a pull-to-refresh list and lets the user clear them. onCreate
 * binds the adapter to the global member summary list, records the list size as the new friend
 * count, and registers a receiver that redraws the list when the count-redraw broadcast arrives.
 * The clear option sends request 129, with the reply going to NewFriendHandler, and the shared
 * thread flag guards it against repeat taps. onDestroy unregisters the receiver that onCreate
 * registered.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter2;
import org.selrivo.MyGlobal;

/**
 * Screen listing pending friend requests, backed directly by myglobal.memberSummaryList, so any change
 * to that list shows here after notifyDataSetChanged.
 */
public class newFriendActivity extends MyBaseActivity implements View.OnClickListener {
	MyBroadcastReceiver receiver;
	PullToRefreshListView refreshList;
	ListView listView;
	ListItemAdapter2 adapter = null;
	boolean busy = false;
	public Handler handler = new NewFriendHandler(this);
	public class MyBroadcastReceiver extends BroadcastReceiver {

   		@Override
   		public void onReceive(Context context, Intent intent) {
   			if (intent == null) return;
   			if (intent.getAction() == null) return;
   			// mContext is checked so that a broadcast arriving after the screen's context is gone
   			// does nothing.
   			if (mContext == null) return;
			if (intent.getAction().equals("com.star.mengxiang.action.RedrawNewFriendMessageCount")) {
				adapter.notifyDataSetChanged();
			}
   		}
   	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pull_to_list_activity);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// myglobal must be set before the adapter and the count below, because both read its
		// member summary list.
		myglobal = (MyGlobal)getApplicationContext();
	    
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("新的朋友");

		refreshList     = (PullToRefreshListView)findViewById(R.id.lvList);
        listView     = refreshList.getRefreshableView();
        refreshList.setScrollingWhileRefreshingEnabled(true);
        adapter = new ListItemAdapter2(this, "new_friend", myglobal.memberSummaryList);
        // The count is stored as the list size in text, e.g. 3 entries give "3".
        myglobal.newFriendCount = Integer.toString(myglobal.memberSummaryList.size());
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new NewFriendRefreshListener(this));

        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
	    waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
        
		RelativeLayout loOption = (RelativeLayout)findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		TextView option_text = (TextView)findViewById(R.id.btnOption);
		option_text.setBackgroundResource(R.drawable.btn_main);
		option_text.setText("清空");
		option_text.setVisibility(View.VISIBLE);
		
		// The action here must match the one senders broadcast. Registering in onCreate and
		// unregistering in onDestroy ties the receiver to this activity's lifetime.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.RedrawNewFriendMessageCount");

		receiver = new MyBroadcastReceiver();

		this.registerReceiver(receiver, filter);
	    
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.loOption:
			// An empty list has nothing to clear, so no request is sent and the waiting box stays
			// hidden.
			if (myglobal.memberSummaryList.size() == 0) return;
			// The flag is checked and then set before sending, so a second tap while request 129
			// is pending is ignored.
			if (getThread_flag()) return;
			setThread_flag(true);
			new ApiRequest().request(this, 129, null, handler);
		    if (waitingBox != null) {
		    	waitingBox.setVisibility(View.VISIBLE);
		    }
			break;
		case R.id.btnBack:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before the base teardown so that it no longer touches the
		// adapter.
		this.unregisterReceiver(this.receiver);
		super.onDestroy();
	}
	
	
}
