package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;

/**
 * Lists all reviews of the check-in in "checkinIdx", a page at a time; pull down reloads, pull up
 * fetches the next page.
 */
public class checkinReviewListActivity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullListView;
	ListView listView;
	ReviewListAdapter reviewAdapter = null;
	ArrayList reviews = new ArrayList();
	String checkinIdx = "";
	int pageNo = 1;
	boolean loading = false;
	boolean refreshing = false;
	int pendingRequest = 0;
	public Handler handler = new ReviewListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		checkinIdx = getIntent().getStringExtra("checkinIdx");

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText(getIntent().getIntExtra("reviewCount", 0) + "人评论");

		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		reviewAdapter = new ReviewListAdapter(this, reviews);
		listView.setAdapter(reviewAdapter);
		pullListView.setOnRefreshListener(new ReviewListRefreshListener(this));
		pullListView.setOnItemClickListener(new ReviewListItemClickListener(this));

		loadReviews();
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests the first page again; the handler replaces the list when loading is set.
	 */
	void loadReviews() {
		setThread_flag(true);
		loading = true;
		ApiRequest request = new ApiRequest();
		request.category = checkinIdx;
		request.requestBody = "1";
		request.request(mContext, 539, null, handler);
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
