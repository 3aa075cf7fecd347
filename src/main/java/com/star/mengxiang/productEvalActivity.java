/*
 * Shows the product rating list in a pull-to-refresh list. onCreate moves the entries from
 * myglobal.productRatingList into this activity's own list, empties the global one, and takes the
 * more-data flag from myglobal.hasMore1. The scroll and refresh listeners are given this activity,
 * and query results arrive through handler.
 */
package com.star.mengxiang;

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

public class productEvalActivity extends MyBaseActivity implements View.OnClickListener {

	PullToRefreshListView pullToRefreshList;
	ListView listView;
	ListItemAdapter2 adapter = null;

	/**
	 * Paging starts at page 1.
	 */
	int pageNo = 1;
	int evalCount = 0;
	boolean isLoading = false;
	boolean hasMoreData = false;
	ArrayList evalList = new ArrayList(); // 口碑列表

	// 口碑列表查询结果的句柄
	public Handler handler = new ProductEvalResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("用户口碑");

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);
		
		evalList.clear();
		//将数据全部拷贝过来
		evalList.addAll(myglobal.productRatingList);
		
		//再将它原来的clear一下
		myglobal.productRatingList.clear();
		
		hasMoreData = myglobal.hasMore1;

		// The adapter is given evalList itself, so later changes to the list appear after
		// notifyDataSetChanged.
		adapter = new ListItemAdapter2(this, "koubei", evalList);
		listView.setAdapter(adapter);

		// Set a listener to be invoked when the list should be refreshed.
		pullToRefreshList.setOnScrollListener(new EvalScrollListener(this));
		pullToRefreshList.setOnRefreshListener(new EvalRefreshListener(this));		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// 返回
		case R.id.btnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		
		//界面销毁时清空列表
		evalList.clear();
		// The adapter is notified right after the list is cleared, so it is not left holding a
		// count that no longer matches the list.
		adapter.notifyDataSetChanged();
		
		super.onDestroy();
	}
}
