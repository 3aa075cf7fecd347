package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.MemberBadge;

/**
 * Screen that lists the friends offered for the group in "groupIdx", filtered by the search box,
 * for the user to pick one; the chosen friend goes back as "memberIdx" and "memberName".
 */
public class selectFriend1Activity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	EditText searchEditText;
	ListItemAdapter adapter = null;
	ArrayList allFriends = new ArrayList();
	ArrayList filteredFriends = new ArrayList();
	String groupIdx = "";
	int page = 1;
	boolean isLoaded = false;
	public Handler handler = new SelectFriend1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("选择朋友");

		groupIdx = getIntent().getStringExtra("groupIdx");

		searchEditText = (EditText)findViewById(R.id.etSearch);
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.addTextChangedListener(new SelectFriend1TextWatcher(this));

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		adapter = new ListItemAdapter(this, "selectPengyou1", filteredFriends);
		listView.setAdapter(adapter);
		pullToRefreshList.setOnScrollListener(new SelectFriend1ScrollListener(this));
		pullToRefreshList.setOnRefreshListener(new SelectFriend1RefreshListener(this));
		pullToRefreshList.setOnItemClickListener(new SelectFriend1ItemClickListener(this));

		// The first page is loaded as a refresh, so the handler replaces the list.
		setThread_flag(true);
		myglobal.firstParam = groupIdx;
		myglobal.secondParam = "1";
		isLoaded = true;
		new ApiRequest().request(mContext, 453, null, handler);
	}

	/**
	 * Rebuilds filteredFriends from allFriends; an empty keyword keeps every friend, otherwise a
	 * substring match on name, alias or member index is enough.
	 */
	final void filterFriends(CharSequence keyword) {
		String key = keyword.toString();
		filteredFriends.clear();
		for (int i = 0; i < allFriends.size(); i++) {
			MemberBadge friend = (MemberBadge) allFriends.get(i);
			if (key.equals("") || friend.getMemberName().contains(key)
					|| friend.getAliasName().contains(key)
					|| friend.getMemberIdx().contains(key)) {
				filteredFriends.add(friend);
			}
		}
		adapter.notifyDataSetChanged();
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
