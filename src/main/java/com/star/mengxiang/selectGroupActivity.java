/*
 * Shows a pull-to-refresh list of groups to pick from, filled with the group list another screen
 * left in myglobal.groupList. The rows are moved into items, so the global list is empty after
 * creation. Scrolling, refreshing and row clicks go to separate listener objects that receive this
 * activity, and SelectGroupHandler receives request results through handler.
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

import org.selrivo.ListItemAdapter;

public class selectGroupActivity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullList;
	ListView listView;
	ListItemAdapter adapter  = null;
	int offset = 0;
	int pageNo = 1;
	int count = 0;
	boolean loading = false;
	ArrayList items = new ArrayList();
	boolean pullEnabled = true;
	String searchText = "";
	public Handler handler = new SelectGroupHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);
	

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("选择一个群");
		
		// Read once at creation, so later changes to myglobal.hasMore1 do not affect
		// an open screen.
		pullEnabled = myglobal.hasMore1;
		
		pullList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullList.getRefreshableView();
		// Lets the user keep scrolling the list while a refresh is running.
		pullList.setScrollingWhileRefreshingEnabled(true);

		// take over the group list prepared by the calling screen
		items.addAll(myglobal.groupList);
		// Emptied right after the copy, so items holds the only copy of the rows.
		myglobal.groupList.clear();
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		adapter = new ListItemAdapter(this, "select_group", items);
		

		listView.setAdapter(adapter);
		pullList.setOnScrollListener(new SelectGroupScrollListener(this));
		pullList.setOnRefreshListener(new SelectGroupRefreshListener(this));
		pullList.setOnItemClickListener(new SelectGroupItemClickListener(this));
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
		break;
		}
	}

}
