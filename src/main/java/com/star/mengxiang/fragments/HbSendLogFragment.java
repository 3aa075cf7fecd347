/*
 * Shows the pull-to-refresh list of sent log entries fetched with request 804 and opens a detail
 * screen for a tapped row. Loading starts in onResume and on pull, HbSendLogScrollListener fetches
 * further pages, and HbSendLogHandler moves rows from globals.hbLogList2 into items. The detail
 * screen depends on the entry's productType, and only the type-3 screen can close this activity
 * through onActivityResult.
 */
package com.star.mengxiang.fragments;

import android.app.Activity;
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
import com.star.mengxiang.adapter.HbLogAdapter;
import com.star.mengxiang.hongbao.hbSendDoubiDetailActivity;
import com.star.mengxiang.hongbao.hbSendMdmDetailActivity;
import com.star.mengxiang.hongbao.hbSendXianjinDetailActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.HbLogItem;

public class HbSendLogFragment extends BaseFragment {

	PullToRefreshListView pullListView;
	ListView listView;
	LinearLayout emptyLayout; //空白指示

	/* 用于区分哪个 Fragment */
	private int position;


	/**
	 * Page last requested. The scroll listener raises it, and the handler lowers it on a failed
	 * page or resets it to 1 after a first-page load.
	 */
	int pageIndex = 1;
	int offset = 0;


	boolean loadingFirstPage = false; //正在请求数据
	boolean hasMore = false; //是否有下一页

	/**
	 * Raw list holding HbLogItem rows; it is shared with the adapter and read with a cast by the
	 * item click listener.
	 */
	public ArrayList items = new ArrayList();
	HbLogAdapter adapter = null;
	RelativeLayout progressLayout = null;

	public Handler handler = new HbSendLogHandler(this);


	public static HbSendLogFragment newInstance(int position) {
		HbSendLogFragment pageFragment = new HbSendLogFragment();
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

		// 下拉刷新
		View view = inflater.inflate(R.layout.ptrlist_fragment4,
				container, false);
		view.setBackgroundColor(getResources().getColor(R.color.hb_bg_1));

		// The shared empty layout gets the send log image and title here, and its button closes
		// the activity.
		emptyLayout = (LinearLayout)view.findViewById(R.id.secHbEmpty);
		ImageView imageView = (ImageView)emptyLayout.findViewById(R.id.ivHbEmpty);
		imageView.setImageResource(R.drawable.bg_hb_empty_send);

		TextView textView = (TextView)emptyLayout.findViewById(R.id.tvHbSend);
		textView.setText(R.string.title_hongbao_35);
		emptyLayout.findViewById(R.id.tvHbSend).setOnClickListener(new HbSendLogBackListener(this));

		pullListView = (PullToRefreshListView)view.findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();

		pullListView.setScrollingWhileRefreshingEnabled(true);

		progressLayout = (RelativeLayout)view.findViewById(R.id.section_progress);
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);

		pullListView.setOnScrollListener(new HbSendLogScrollListener(this));

		pullListView.setOnRefreshListener(new HbSendLogRefreshListener(this));

		// Clicks are set on the inner ListView; HbSendLogItemClickListener takes one off the
		// position to get the item index.
		listView.setOnItemClickListener(new HbSendLogItemClickListener(this));

		adapter = new HbLogAdapter(context, items, 1);
		listView.setAdapter(adapter);

		home.addView(view);
		return home;


	}

	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Picks the detail activity from productType: 1, 2 and 5 each map to one screen, and 3 also
	 * passes productIdx and call_type. Any other type keeps the bare Intent made here.
	 */
	void openDetail(HbLogItem hbItem){

		Intent intent = new Intent();

		if (hbItem.productType == 1){  //现金
			intent = new Intent(context, hbSendXianjinDetailActivity.class);
		}else if (hbItem.productType == 2){  // 豆币红包
			intent = new Intent(context, hbSendDoubiDetailActivity.class);
		}else if (hbItem.productType == 3){
			intent = new Intent(context, hbShareDetailActivity.class);
			intent.putExtra("productIdx", hbItem.productIdx);
			intent.putExtra("call_type", 0);
		}else if (hbItem.productType  == 5){
			intent = new Intent(context, hbSendMdmDetailActivity.class);
		}

		intent.putExtra("hongbao_info", hbItem);
		// Type 3 is started with request code 10, the code onActivityResult checks.
		if (hbItem.productType == 3)
			startActivityForResult(intent, 10);
		else
			startActivity(intent);
	}

	/**
	 * Skipped while a load runs; otherwise it marks a first-page load so the handler replaces
	 * items.
	 */
	void loadData() {
		if (!isLoading()) {
			setLoading(true);
			loadingFirstPage = true;
			hasMore = false;

			ApiRequest api = new ApiRequest();
			globals.firstParam = "1";
			api.request(context, 804, null, handler);

			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only a RESULT_OK from request 10, the share detail screen, finishes the hosting
		// activity.
		if (resultCode ==Activity.RESULT_OK &&  requestCode == 10 )
		{
			getActivity().finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
