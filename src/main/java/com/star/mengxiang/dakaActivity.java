package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter;

/**
 * Check-in page reached from meiridakaActivity: request 372 loads the page info, the draw button
 * sends request 348, and the download link goes through requests 114 and 130.
 */
public class dakaActivity extends MyBaseActivity implements View.OnClickListener {
	int lotteryMinus = 0;
	int downloadShow = 0;
	Button nextPage2Button;
	TextView titleText2;
	TextView titleText3;
	LinearLayout orderLayout;
	ListView listView;
	ListItemAdapter adapter;

	public Handler handler = new DakaHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daka_activity);

		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("每日打卡");
		((Button)findViewById(R.id.btnLottery)).setOnClickListener(this);

		nextPage2Button = (Button)findViewById(R.id.btnNextPage2);
		nextPage2Button.setOnClickListener(this);
		titleText2 = (TextView)findViewById(R.id.tvTitle2);
		titleText3 = (TextView)findViewById(R.id.tvTitle3);
		orderLayout = (LinearLayout)findViewById(R.id.loOrder);
		listView = (ListView)findViewById(R.id.lvList);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Reply 372 shows either the download prompt or the order list.
		sendRequest(372);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnLottery:
			sendRequest(348);
			break;
		case R.id.btnNextPage2:
			sendRequest(114);
			break;
		}
	}

	/**
	 * The thread flag keeps a second request from starting while one is running; the handler
	 * clears it.
	 */
	private void sendRequest(int type) {
		if (getThread_flag() == false) {
			setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(this, type, null, handler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shares the draw result that the result dialog showed.
	 */
	final void startShare() {
		Intent intent = new Intent(mContext, gridShareActivity.class);
		intent.putExtra("title", "每日打卡");
		intent.putExtra("content", myglobal.resultText);
		intent.putExtra("call_type", gridShareActivity.TYPE_DEFAULT);
		startActivity(intent);
	}

	/**
	 * Gives the list the full height of its rows, so it shows every order inside the scrolling
	 * page.
	 */
	public void setListViewHeight(ListView listView) {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
