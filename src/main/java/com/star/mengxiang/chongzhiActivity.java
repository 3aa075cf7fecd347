package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

/**
 * Recharge screen: loads the charge settings (request 495) and leads to the payment screens with
 * their fee percent, to manual recharge, to the card request and to the recharge records.
 */
public class chongzhiActivity extends MyBaseActivity implements View.OnClickListener {
	float cardPercent = 0f;
	float zhifubaoPercent = 0f;
	float yjzfPercent = 0f;
	String adminIdx = "";

	LinearLayout zhifubaoButton;

	Handler handler = new RechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chongzhi_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("充值");

		zhifubaoButton = (LinearLayout)findViewById(R.id.loZhifubao);
		zhifubaoButton.setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loYjzf)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loCard)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loRengong)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loCardRequest)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.loChargeLog)).setOnClickListener(this);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		setThread_flag(true);
		new ApiRequest().request(mContext, 495, null, handler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends a request whose reply opens the next screen; one at a time.
	 */
	void sendRequest(int type) {
		if (!getThread_flag()) {
			setThread_flag(true);
			new ApiRequest().request(mContext, type, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	void openPayment(Class screen, float percent) {
		Intent intent = new Intent(mContext, screen);
		intent.putExtra("percent", percent);
		intent.putExtra("adminIdx", adminIdx);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loZhifubao:
			openPayment(zhifubaoActivity.class, zhifubaoPercent);
			break;
		case R.id.loYjzf:
			openPayment(zhifuYjzfActivity.class, yjzfPercent);
			break;
		case R.id.loCard:
			openPayment(zhifu3Activity.class, cardPercent);
			break;
		case R.id.loRengong:
			sendRequest(413);
			break;
		case R.id.loCardRequest:
			sendRequest(461);
			break;
		case R.id.loChargeLog:
			// The records start at the first page.
			myglobal.firstParam = "1";
			sendRequest(416);
			break;
		}
	}

}
