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
import org.selrivo.items.FriendItem;

/**
 * Screen that lists the user's friends, filtered by the search box, for the user to pick one; the
 * chosen friend goes back as "memberIdx" and "memberName".
 */
public class selectFriendActivity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	EditText searchEditText;
	ListItemAdapter adapter = null;
	ArrayList filteredFriends = new ArrayList();
	int page = 1;
	boolean isLoaded = false;
	public Handler handler = new SelectFriendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pull_to_list_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("选择朋友");

		searchEditText = (EditText)findViewById(R.id.etSearch);
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.addTextChangedListener(new SelectFriendTextWatcher(this));

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullToRefreshList.getRefreshableView();
		pullToRefreshList.setScrollingWhileRefreshingEnabled(true);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		adapter = new ListItemAdapter(this, "selectPengyou", filteredFriends);
		listView.setAdapter(adapter);
		pullToRefreshList.setOnScrollListener(new SelectFriendScrollListener(this));
		pullToRefreshList.setOnRefreshListener(new SelectFriendRefreshListener(this));
		pullToRefreshList.setOnItemClickListener(new SelectFriendItemClickListener(this));

		filterFriends("");
		// Without friends in memory the first page is requested; the handler appends it.
		if (myglobal.friendList.size() == 0) {
			setThread_flag(true);
			myglobal.firstParam = "1";
			new ApiRequest().request(mContext, 260, null, handler);
		}
	}

	/**
	 * Rebuilds filteredFriends from the global friend list; an empty keyword keeps every friend,
	 * otherwise a substring match on name, alias or uid is enough.
	 */
	final void filterFriends(CharSequence keyword) {
		String key = keyword.toString();
		filteredFriends.clear();
		for (int i = 0; i < myglobal.friendList.size(); i++) {
			FriendItem friend = (FriendItem) myglobal.friendList.get(i);
			if (key.equals("") || friend.getMemberName().contains(key)
					|| friend.getAliasName().contains(key)
					|| friend.getMemberUid().contains(key)) {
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
