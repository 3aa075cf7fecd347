/*
 * Lists researches the user can join in a pull-to-refresh list, sorted by an index that comes in
 * with the intent. It starts from items handed over in myGlobal.researchList. Item clicks,
 * scrolling and pull-to-refresh go to helper listener classes that are given this activity.
 * Tapping the title toggles a submenu: the first entry reloads page 1 with request 490 and the
 * second switches to researchLogActivity. Requests read their sort index and page from
 * myGlobal.firstParam and secondParam and report to researchListHandler. The busy flag keeps only
 * one request running.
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

public class researchListActivity extends MyBaseFragmentActivity implements View.OnClickListener
{
	LinearLayout submenuLayout = null;
	PullToRefreshListView refreshList;
	ListView listView;
	ListItemAdapter adapter = null;
	int page = 0;
	int pageStart = 1;
	/**
	 * This is the index of the entry to drop when request code 21 comes back with RESULT_OK. It
	 * starts at 0.
	 */
	int removePosition = 0;
	boolean loading = false;
	ArrayList items = new ArrayList();

	TextView optionText;
	boolean autoRefresh = true;
	/**
	 * The order matters: the dialog lists these names in this order, and the chosen position is
	 * the sortIndex sent as firstParam.
	 */
	final String[] sortNames = { "上架时间↓", "可挖数量↓", "调查时间↓", "人气↓" };
	int sortIndex = 0;

	public Handler researchListHandler = new ResearchListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.research_list_activity);
		RelativeLayout layout_header_back = (RelativeLayout) findViewById(R.id.btnBack);
		layout_header_back.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("可参与调查");
		tvTitle.setOnClickListener(this);

		// The extra defaults to 0. It must lie in 0..3, because updateMsgTip uses it to index
		// sortNames.
		sortIndex = this.getIntent().getIntExtra("sort", 0);

		// The starting value of autoRefresh is copied from the shared hasMore1 flag.
		autoRefresh = myGlobal.hasMore1;

		refreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = refreshList.getRefreshableView();

		// Scrolling stays enabled while a refresh is running, so the list does not freeze during a
		// pull-to-refresh.
		refreshList.setScrollingWhileRefreshingEnabled(true);

		// submenu
		submenuLayout = (LinearLayout) findViewById(R.id.sec_submenu);
		Button btnSub1 = (Button) findViewById(R.id.btn_submenu_1);
		btnSub1.setOnClickListener(this);
		btnSub1.setText("全部调查");
		Button btnSub2 = (Button) findViewById(R.id.btn_submenu_2);
		btnSub2.setOnClickListener(this);

		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

		// Items handed over through myGlobal are taken once and the shared list is cleared, so a
		// later launch does not show them again.
		items.addAll(myGlobal.researchList);
		myGlobal.researchList.clear();

		adapter = new ListItemAdapter(this, "research", items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ResearchListItemClickListener(this));
		refreshList.setOnScrollListener(new ResearchListScrollListener(this));
		refreshList.setOnRefreshListener(new ResearchListRefreshListener(this));

		// The sort button starts by showing the name of the sort index that arrived in the intent.
		updateMsgTip();
	}

	private void updateMsgTip()
	{
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		optionText = (TextView) findViewById(R.id.btnOption);
		optionText.setBackgroundResource(R.drawable.btn_main);
		optionText.setVisibility(View.VISIBLE);
		optionText.setText(sortNames[sortIndex]);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvTitle:
			if (submenuLayout.getVisibility() == View.VISIBLE)
				submenuLayout.setVisibility(View.GONE);
			else
				submenuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_submenu_1:
			submenuLayout.setVisibility(View.GONE);
			if (!isBusy())
			{
				setBusy(true);
				// The request takes its parameters from myGlobal, so the sort index and page
				// number must be set before it is sent.
				myGlobal.firstParam = "" + sortIndex;
				// "1" asks for the first page, so this entry always reloads from the top with the
				// current sort.
				myGlobal.secondParam = "1";
				new ApiRequest().request(context, 490, null, researchListHandler);
				if (containerLayout != null)
				{
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_submenu_2:
			submenuLayout.setVisibility(View.GONE);
			// Finishing here means Back from the log screen does not return to this list.
			startActivity(new Intent(context, researchLogActivity.class));
			finish();
			break;
		case R.id.loOption:
			initDisplayOptions();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 21:
				// The bounds check skips the removal if removePosition no longer points into
				// items. For example, 5 with only 3 items left is ignored.
				if (removePosition >= 0 && removePosition < items.size())
				{
					items.remove(removePosition);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Hides the submenu each time the screen comes back, so it is not left open.
		submenuLayout.setVisibility(View.GONE);
		super.onResume();
	}

	void initDisplayOptions()
	{
		new AlertDialog.Builder(this).setTitle("排序")
				.setItems(sortNames, new ResearchListSortDialogListener(this))
				.setNegativeButton("取消", new EmptyDialogClickListener(this))
				.create().show();
	}

	/**
	 * Despite its name, this reloads page 1 with request 478 in altListMode. If a request is
	 * already running, it only passes refreshList to AppUtils.refreshListDelayed and returns
	 * without sending a second one.
	 */
	void registerReceivers()
	{
		if (isBusy())
		{
			AppUtils.refreshListDelayed(refreshList);
			return;
		}

		setBusy(true);
		autoRefresh = true;
		myGlobal.firstParam = sortIndex + "";
		myGlobal.secondParam = "1";
		loading = true;
		ApiRequest request = new ApiRequest();
		// The mode flag is set on this request object before request is called.
		request.altListMode = true;
		request.request(context, 478, null, researchListHandler);
	}

}
