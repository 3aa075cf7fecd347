/*
 * Top-up screen that reads a typed card password and sends it as cardNumber with request 79, while
 * the buy button sends request 461 with no parameters. Both replies go to responseHandler, a
 * CardChargeHandler holding this activity. The thread flag blocks a second request while one is
 * pending, and the waiting overlay is shown meanwhile. Any result for request code 21 closes the
 * page.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

/**
 * 汇长卡充值页面
 */
public class CardChargeActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * Its text is trimmed before both the emptiness check and sending.
	 */
	EditText inputCardNumber;

	/**
	 * 处理请求返回结果的handler
	 */
	public Handler responseHandler = new CardChargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_charge_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		TextView tvDesc = (TextView) findViewById(R.id.tvDesc);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		Button btnBuy = (Button) findViewById(R.id.btnBuy);

		btnBuy.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		inputCardNumber = (EditText) findViewById(R.id.etCardNumber);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		// Hidden at start and shown only while a request is pending.
		waitingBox.setVisibility(View.GONE);

		tvTitle.setText("汇长卡充值");
		tvDesc.setText("请输入汇长卡密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnNext:
			// 如果不是在上一个数据还未返回时就重复点击这个按钮，那么发起（再次）请求。
			if (!getThread_flag()) {
				String number = inputCardNumber.getText().toString().trim();
				// Empty or whitespace-only input shows a toast and does not set the flag, so the
				// user can correct it and try again.
				if (number.equals("")) {
					Toast.makeText(this, "请输入汇长卡密码！", Toast.LENGTH_SHORT).show();
				} else {
					// The flag is set only after validation passes, just before the request goes
					// out.
					setThread_flag(true);
					// 隐藏键盘
					if (getCurrentFocus() != null)
						((InputMethodManager) this
								.getSystemService(Context.INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(), 0);

					RequestParams params = new RequestParams();
					// The trimmed text is sent, the same value the emptiness check above uses.
					params.put("cardNumber", number);
					ApiRequest request = new ApiRequest();
					// The reply for request 79 is delivered to responseHandler.
					request.request(this, 79, params, responseHandler);

					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnBuy:
			// 上一个请求还未返回时不重复发起请求。
			if (!getThread_flag()) {
				setThread_flag(true);
				ApiRequest req = new ApiRequest();
				req.request(mContext, 461,
						null, responseHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 21:
			// 收到该请求码的返回时关闭本页面
			finish();
			break;
		}
	}

}
