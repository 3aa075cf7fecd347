/*
 * Shows notices in a pull-to-refresh list built from a copy of the global notice list. Item
 * clicks, scrolling and refresh pulls go to listener classes that hold this activity, and handler
 * is a NoticeHandler bound to it. openNotice acts on the notice stored in the notice field and
 * hands its link data to nextActionActivity. onDestroy empties the local copy and refreshes the
 * adapter.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ListItemAdapter2;
import org.selrivo.MyGlobal;
import org.selrivo.items.Notice;

public class noticeActivity extends MyBaseActivity implements View.OnClickListener {

	PullToRefreshListView refreshList;
	ListView listView;
	ListItemAdapter2 adapter = null;
	boolean isLoading = false;
	int pageIndex = 0;
	int pageCount = 1;
	Notice notice;
	/**
	 * A raw list that the adapter reads; because it is separate from myglobal.noticeList, clearing
	 * it leaves the global list unchanged.
	 */
	ArrayList notices = new ArrayList();
	int currentPage = 0;
	boolean isRefreshing = false;
	public Handler handler = new NoticeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pull_to_list_activity);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		myglobal = (MyGlobal)getApplicationContext();
        // mContext is set here because openNotice builds its intent from it.
        mContext = this;
        
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("公告");
	    
		
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
	    waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	    
	    refreshList     = (PullToRefreshListView)findViewById(R.id.lvList);
        listView     = refreshList.getRefreshableView();
        refreshList.setScrollingWhileRefreshingEnabled(true);
        
		// The copy is made before the adapter is created, so the list starts with the notices held
		// globally when the screen opens.
		notices.addAll(myglobal.noticeList);
		
	    adapter = new ListItemAdapter2(this, "notice", notices);
        listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new NoticeItemClickListener(this));
        refreshList.setOnScrollListener(new NoticeScrollListener(this));
		refreshList.setOnRefreshListener(new NoticeRefreshListener(this));
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnBack:
			this.finish();
			break;
		}
	}
	
	
	void openNotice() {
		// Only a notice whose noticeDate is exactly "100" opens its link; a null notice or any
		// other value just clears the thread flag.
		if (notice != null && notice.getNoticeDate().equals("100")) {
			Intent intent = new Intent(mContext, nextActionActivity.class);
			intent.putExtra("linkType", notice.getLinkType());
			intent.putExtra("linkValue", notice.getLinkValue());
			intent.putExtra("linkCaption", notice.getLinkCaption());
			// This screen stays open behind nextActionActivity, and this path leaves the thread
			// flag as it is.
			startActivity(intent);		
		}
		else {
			setThread_flag(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The list is emptied and the adapter notified together, so the adapter never holds a
		// stale count during teardown.
		this.notices.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onDestroy();
	}

}
