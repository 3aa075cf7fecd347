/*
 * Shows a pull-to-refresh list of request items fetched with request 805, lets the user tick rows,
 * and sends to the ticked members. Loading starts in onResume and on pull, HbReqScrollListener
 * fetches further pages, and HbReqHandler fills items from globals.hbReqList. updateSendButton
 * keeps the send label and the select-all icon in step with items, and sendSelected packs the
 * ticked rows into an Intent for hbReqModeActivity.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.adapter.HbReqAdapter;
import com.star.mengxiang.hongbao.hbReqModeActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.HbReqItem;

public class HbReqFragment extends BaseFragment {

	PullToRefreshListView pullListView;
	ListView listView;
	LinearLayout emptyLayout; // 空白指示
	LinearLayout responseLayout;

	/* 用于区分哪个 Fragment */
	private int position;

	/**
	 * Page last requested. HbReqScrollListener raises it before a request, and HbReqHandler lowers
	 * it on failure or resets it to 1 after a first-page load.
	 */
	int pageIndex = 1;
	int offset = 0;


	boolean loadingFirstPage = false; // 正在请求数据
	boolean hasMore = false; // 是否有下一页

	/**
	 * Shared with the adapter, so handler edits show after notifyDataSetChanged.
	 */
	public ArrayList<HbReqItem> items = new ArrayList<HbReqItem>();
	HbReqAdapter adapter = null;
	RelativeLayout progressLayout = null;

	ImageView allCheckIcon; // 全选按键
	TextView sendButton; // 发送按键

	public Handler handler = new HbReqHandler(this);

	public static HbReqFragment newInstance(int position) {
		HbReqFragment pageFragment = new HbReqFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		initGlobals();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout home = new FrameLayout(getActivity());
		home.setLayoutParams(params);

		View view = inflater.inflate(R.layout.ptrlist_fragment4,
				container, false);
		view.setBackgroundColor(getResources().getColor(R.color.hb_bg_1));

		// 空白
		emptyLayout = (LinearLayout) view.findViewById(R.id.secHbEmpty);
		view.findViewById(R.id.tvHbSend).setOnClickListener(new HbReqBackListener(this));

		// 配置发送红包部份
		responseLayout = (LinearLayout) view.findViewById(R.id.secHbReqResp);
		responseLayout.setVisibility(View.VISIBLE);

		allCheckIcon = (ImageView) view.findViewById(R.id.ivAllCheck);
		view.findViewById(R.id.secAllCheck).setOnClickListener(new SelectAllClickListener(this));

		// 发送按键
		sendButton = (TextView)view.findViewById(R.id.tvReqSend);
		// Runs only after allCheckIcon is found above, because updateSendButton sets its selected
		// state; with an empty list the button starts disabled.
		updateSendButton();
		sendButton.setOnClickListener(new SendClickListener(this));

		pullListView = (PullToRefreshListView)view.findViewById(R.id.lvList);

		listView = pullListView.getRefreshableView();

		pullListView.setScrollingWhileRefreshingEnabled(true);

		progressLayout = (RelativeLayout) view
				.findViewById(R.id.section_progress);
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);

		pullListView.setOnScrollListener(new HbReqScrollListener(this));

		pullListView.setOnRefreshListener(new HbReqRefreshListener(this));

		pullListView.setOnItemClickListener(new ListItemToggleListener(this));
		
		adapter = new HbReqAdapter(context, items);
		
		listView.setAdapter(adapter);

		home.addView(view);
		return home;

	}
	
	/**
	 * Collects every selected row: memberIdx values go into userIds, reqIdx values are joined with
	 * commas, and the first selected member's name is kept. For example, selected rows with reqIdx
	 * 7 and 9 give "7,9".
	 */
	final void sendSelected(){
		int count = 0;
		ArrayList userIds = new ArrayList();
		String requestIdxs = "";
		String firstUsername = "";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).selected) {
				userIds.add(items.get(i).memberIdx);
				if (count == 0) {
					firstUsername = (items.get(i).memberName);
					requestIdxs = (items.get(i).reqIdx); //最后可能一个都没有
				} else {
					requestIdxs = requestIdxs + "," + items.get(i).reqIdx;
				}
				count++;
			}
		}
		
		// With nothing selected no activity is started.
		if (userIds.size() == 0 || requestIdxs.equals(""))
			return;

		Intent local_intent = new Intent(context, hbReqModeActivity.class);
		local_intent.putExtra("hb_receivers", userIds);
		local_intent.putExtra("requestIdxs", requestIdxs);
		local_intent.putExtra("hb_one_receiver", firstUsername);
		local_intent.putExtra("callType", 0);

		startActivity(local_intent);

	}
	
	/**
	 * Counts selected rows to set the button: 2 of 5 selected enables it with the title plus
	 * "(2人)", while none disables it with the bare title. The select-all icon is on only when
	 * every row is selected and the list is not empty.
	 */
	final void updateSendButton() {
		if (items != null) {
			int sum = 0;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).selected) {
					sum++;
				}
			}
			
			if (sum > 0){
				sendButton
				.setEnabled(true);
				sendButton
				.setText(context
						.getString(R.string.title_hongbao_50)
						+ "(" + sum + "人)");
			}else{
				sendButton
				.setEnabled(false);
				sendButton
				.setText(context
						.getString(R.string.title_hongbao_50));
			}
			if (sum != 0 && sum == items.size()) {
				allCheckIcon.setSelected(true);
			}else{
				allCheckIcon.setSelected(false);
			}
		}
	}

	/**
	 * Page 1 is reloaded each time the fragment resumes.
	 */
	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Does nothing while a load runs; otherwise it marks a first-page load so HbReqHandler
	 * replaces items instead of appending.
	 */
	void loadData() {
		if (!isLoading()) {
			setLoading(true);
			loadingFirstPage = true;
			hasMore = false;

			ApiRequest api = new ApiRequest();
			// firstParam carries the page number for the request: 1 here, and the current
			// pageIndex for scroll loads.
			globals.firstParam = "1";
			api.request(context, 805, null, handler);

			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}

}
