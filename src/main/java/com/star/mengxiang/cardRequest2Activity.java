/*
 * Shows a purchase summary: the payer details from the Intent next to the receiving account in
 * myglobal.bankAccountItem, with the layout chosen by payType. OK needs a phone number in
 * myglobal.memberInfo; if it is empty, banddingshoujiActivity is started with request code 22.
 * onActivityResult continues to confirmPurchase only when that screen returns -1. confirmPurchase
 * shows a two-button dialog with listener objects built on this activity. submitOrder packs the
 * Intent data and the receiving account into RequestParams and sends request 462, guarded by the
 * thread flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class cardRequest2Activity extends MyBaseActivity implements View.OnClickListener {
	LinearLayout  recvBankLayout, sendBankLayout;
	TextView	  stepOneText, recvBankNameView, recvAccountTitleView, recvAccountView, recvNameView,
			costView, sendBankNameView, sendAccountTitleView, sendAccountView, sendNameView,
			remarkView;
	TextView	  cardTitleView;
	final String[] bankTypes	   = {"银行", "财付通", "支付宝"};
	/**
	 * Read from the "payType" extra, defaulting to 0. 0 selects the bank layout, 1 the second
	 * type, and any other value the third type.
	 */
	int			   payType		   = 0;
	String		   sendAccount	   = "";
	String		   sendName		   = "";
	String		   bankName		   = "";
	String		   cardTitle = "", cardIdx = "", cost = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_request2_activity);

		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("购买确认");

		// getStringExtra returns null for a missing key, so every string extra here must be
		// supplied by the launching screen.
		Intent data = getIntent();
		payType = data.getIntExtra("payType", 0);
		sendAccount = data.getStringExtra("sendAccount");
		sendName = data.getStringExtra("sendName");
		bankName = data.getStringExtra("bankName");
		cardTitle = data.getStringExtra("cardTitle");
		cardIdx = data.getStringExtra("cardIdx");
		cost = data.getStringExtra("cost");
		
		recvBankLayout = (LinearLayout) findViewById(R.id.loRecvBank);
		sendBankLayout = (LinearLayout) findViewById(R.id.loSendBank);

		stepOneText = (TextView) findViewById(R.id.tvStep1);
		recvBankNameView = (TextView) findViewById(R.id.tvRecvBankName);
		recvAccountTitleView = (TextView) findViewById(R.id.tvRecvAccountTitle);
		recvAccountView = (TextView) findViewById(R.id.tvRecvAccount);
		recvNameView = (TextView) findViewById(R.id.tvRecvName);
		costView = (TextView) findViewById(R.id.tvCoin);

		sendBankNameView = (TextView) findViewById(R.id.tvSendBankName);
		sendAccountTitleView = (TextView) findViewById(R.id.tvSendAccountTitle);
		sendAccountView = (TextView) findViewById(R.id.tvSendAccount);
		sendNameView = (TextView) findViewById(R.id.tvSendName);
		remarkView = (TextView) findViewById(R.id.tvRemark);

		cardTitleView = (TextView) findViewById(R.id.tvCardTitle);
		
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);

		updateView();
	}

	private void updateView()
	{
		if (payType == 0)
		{
			recvBankLayout.setVisibility(View.VISIBLE);
			sendBankLayout.setVisibility(View.VISIBLE);

			recvAccountTitleView.setText("收款账号：");
			sendAccountTitleView.setText("付款账号：");
			// bankName appears twice in the instructions and again in the sending bank row.
			stepOneText.setText("第一步：登录您的" + bankName + "网银，选择转账汇款，或者去"
					+ bankName + "柜台，要求转账汇款");
			sendBankNameView.setText(bankName);

			recvBankNameView.setText(myglobal.bankAccountItem.getBankName());
			String recvAccountText = "";
			// Splits the receiving account into blocks of 4 characters, each followed by a space.
			// Math.min trims the last block. Example: "1234567890" becomes "1234 5678 90 ", with a
			// trailing space. An empty account gives "".
			for (int i = 0; i < myglobal.bankAccountItem.getRecvAccount().length(); i += 4) {
				recvAccountText += myglobal.bankAccountItem.getRecvAccount().substring(i, Math.min((i + 4),
						myglobal.bankAccountItem.getRecvAccount().length()));
				recvAccountText += " ";
			}
			recvAccountView.setText(recvAccountText);
			
			String sendAccountText = "";
			// Groups the payer account the same way as the receiving account.
			for (int i = 0; i < sendAccount.length(); i += 4) {
				sendAccountText += sendAccount.substring(i,
						Math.min((i + 4), sendAccount.length()));
				sendAccountText += " ";
			}
			sendAccountView.setText(sendAccountText);
		} else {
			// For the non-bank types, both bank rows are hidden and the account numbers are shown
			// without grouping.
			recvBankLayout.setVisibility(View.GONE);
			sendBankLayout.setVisibility(View.GONE);

			if (payType == 1) {
				recvAccountTitleView.setText("收款财付通\n账号：");
				sendAccountTitleView.setText("付款财付通\n账号：");
				stepOneText.setText("第一步：登录财付通，选择转账汇款");
			} else {
				recvAccountTitleView.setText("收款支付宝\n账号：");
				sendAccountTitleView.setText("付款支付宝\n账号：");
				stepOneText.setText("第一步：登录支付宝，选择转账汇款");
			}

			recvAccountView.setText(myglobal.bankAccountItem.getRecvAccount());

			sendAccountView.setText(sendAccount);
		}

		// These rows are filled the same way for every payType.
		recvNameView.setText(myglobal.bankAccountItem.getRecvName());

		sendNameView.setText(sendName);

		remarkView.setText(myglobal.bankAccountItem.getRemark());

		cardTitleView.setText(cardTitle);
		
		// Appends the currency unit to the cost string from the Intent.
		costView.setText(cost+"元");
	}
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnOK:
			// The phone number must be non-null. An empty string sends the user to the binding
			// screen instead of the confirmation dialog.
			if (myglobal.memberInfo.getPhoneNumber().equals("")) {
				Intent intent = new Intent(mContext, banddingshoujiActivity.class);
				// Request code 22 is the one matched in onActivityResult.
				startActivityForResult(intent, 22);
			}else{
				confirmPurchase();
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	void confirmPurchase()
	{
		AppUtils.showTwoButtonDialog(mContext, "提示", "您是否已经记录好您需要在支付宝或网上银行转账的信息，如记录好按确定，如没有请按取消。", "确定", "取消",
				new RetryClickListener(this), new CancelClickListener2(this));
	}

	void submitOrder()
	{
		if (!getThread_flag())
		{
			setThread_flag(true);
			ApiRequest apipurchase = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("typeIdx", cardIdx);
			// bankType is sent as the decimal payType. The receiving fields come from shared
			// bankAccountItem, and the sending fields come from this screen's Intent.
			params.put("bankType", Integer.toString(payType));
			params.put("recvBank", myglobal.bankAccountItem.getBankName());
			params.put("recvAccount", myglobal.bankAccountItem.getRecvAccount());
			params.put("recvName", myglobal.bankAccountItem.getRecvName());
			params.put("sendBank", bankName);
			params.put("sendAccount", sendAccount);
			params.put("sendName", sendName);
			params.put("remark", myglobal.bankAccountItem.getRemark());
			apipurchase.request(mContext, 462, params, handler);
			// waitingBox appears only when a request was actually sent.
			if (waitingBox != null) {
	            waitingBox.setVisibility(View.VISIBLE);
	        }
		}
	}

	public Handler	handler	   = new CardRequestHandler2(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 22:
			// -1 is Activity.RESULT_OK. Any other result, including a cancel, ends the purchase
			// with a toast.
			if (resultCode == -1) {
				confirmPurchase();
			} else {
				Toast.makeText(mContext, "不能购买汇长卡！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
