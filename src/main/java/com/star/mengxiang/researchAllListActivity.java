/*
 * Shows a pull-to-refresh list of research items. The list starts from whatever
 * myGlobal.researchList held, and that shared list is emptied once its items are copied. The list
 * adapter is bound to itemList, so every change to that list is followed by notifyDataSetChanged.
 * The title toggles a submenu: its first button sends request 478 and its second opens the
 * research log screen. The option button opens a sort dialog. Refresh and load-more are passed to
 * listener objects that receive this activity, and the busy flag keeps requests from overlapping.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;

import java.util.ArrayList;

/**
 * Lists all research items, sortable and refreshable with pull-to-refresh, and starts out with the
 * items already loaded into myGlobal.researchList.
 */
public class researchAllListActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	LinearLayout submenuLayout = null;
	PullToRefreshListView pullListView;
	ListView listView;
	ListItemAdapter listAdapter = null;
	int startPos = 0;
	int currentPage = 1;
	/**
	 * Position of the item that request code 21 removes from itemList when it returns RESULT_OK.
	 */
	int selectedPos = 0;
	/**
	 * Starts from myGlobal.hasMore1 and is set to true again on every refresh.
	 */
	boolean needsRefresh = true;
	boolean refreshing = false;
	ArrayList itemList = new ArrayList();
	TextView sortOptionText;
	/**
	 * Indexed by sortIndex, so a sort extra outside 0 to 3 would fail when updateMsgTip reads this
	 * array.
	 */
	final String[] sortNames = {"上架时间↓", "可挖数量↓", "调查时间↓", "人气↓"};
	int sortIndex = 0;
	
	public Handler callbackHandler = new ResearchAllListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.research_list_activity);
		
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("全部调查");
		titleText.setOnClickListener(this);

		// The sort index comes from the intent, and the option button text shows the matching
		// sort name.
		sortIndex = getIntent().getIntExtra("sort", 0);
		needsRefresh = myGlobal.hasMore1;
		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);

		submenuLayout = (LinearLayout) findViewById(R.id.sec_submenu);
		Button btnSubMenu1 = (Button) findViewById(R.id.btn_submenu_1);
		btnSubMenu1.setOnClickListener(this);
		btnSubMenu1.setText("可参与调查");
		Button btnSubMenu2 = (Button) findViewById(R.id.btn_submenu_2);
		btnSubMenu2.setOnClickListener(this);

		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

		// Copying and then clearing hands the items over to this screen. Another screen that later
		// fills researchList does not change this list.
		itemList.addAll(myGlobal.researchList); 
		myGlobal.researchList.clear();

		// The adapter holds itemList itself, so removals below show up after notifyDataSetChanged.
		listAdapter = new ListItemAdapter(this, "research_all", this.itemList);
		
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ResearchItemClickListener(researchAllListActivity.this));

		pullListView.setOnScrollListener(new ResearchLoadMoreScrollListener(researchAllListActivity.this));
		pullListView.setOnRefreshListener(new ResearchRefreshListener(researchAllListActivity.this));

		updateMsgTip();
	}

	private void updateMsgTip() {
		RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.loOption);
		optionLayout.setOnClickListener(this);
		sortOptionText = (TextView) findViewById(R.id.btnOption);
		sortOptionText.setBackgroundResource(R.drawable.btn_main);
		sortOptionText.setVisibility(View.VISIBLE);
		sortOptionText.setText(sortNames[sortIndex]);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvTitle:
			if (submenuLayout.getVisibility() == View.VISIBLE) {
				submenuLayout.setVisibility(View.GONE);
			} else {
				submenuLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_submenu_1:
			submenuLayout.setVisibility(View.GONE);
			// The busy flag stops overlapping requests; secondParam "1" makes request 478 start again
			// from the first page.
			if (isBusy() == false) {
				setBusy(true);
				myGlobal.firstParam = "" + sortIndex;
				myGlobal.secondParam = "1";
				new ApiRequest().request(context, 478, null, callbackHandler);
				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_submenu_2:
			submenuLayout.setVisibility(View.GONE);
			// Opening the log finishes this screen, so going back from the log skips the full
			// list.
			Intent intent = new Intent(context, researchLogActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.loOption:
			initDisplayOptions();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 21:
					// The bounds check avoids removing at a position that no longer exists, for
					// example after the list has been reloaded.
					if (selectedPos >= 0 && selectedPos < itemList.size()) {
						itemList.remove(selectedPos);
						listAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		// Returning to this screen always closes the submenu.
		submenuLayout.setVisibility(View.GONE);
		super.onResume();
	}

	void initDisplayOptions() {
		new AlertDialog.Builder(this)
				        .setTitle("排序")
				        .setItems(sortNames, new ItemChoiceListener(researchAllListActivity.this))
				        .setNegativeButton("取消", new NoOpDialogListener3(this))
		                .create().show();
	}

	void registerReceivers() {
		// While a request is in flight, the pull gesture is handed to AppUtils.refreshListDelayed
		// instead of starting a second request.
		if (isBusy()) {
			AppUtils.refreshListDelayed(pullListView);
		} else {
			setBusy(true);
			needsRefresh = true;
			// A refresh always goes back to page 1 with the current sort index, passed through the
			// shared myGlobal fields.
			myGlobal.firstParam = "" + sortIndex;
			myGlobal.secondParam = "1";
			refreshing = true;
			ApiRequest apiReq = new ApiRequest();
			// This refresh uses request 490 with altListMode set on the ApiRequest, unlike the
			// submenu's request 478.
			apiReq.altListMode = true;				
			apiReq.request(context, 490, null, callbackHandler);
		}
	}
}
