/*
 * Builds a confirmation page from the payer details in the intent and the receiving account in
 * myglobal.bankAccountItem. onCreate reads every extra before fillViews uses them, so
 * bankAccountItem must already be set when this screen opens. Pressing OK first requires a bound
 * phone number: if myglobal.memberInfo has none, a phone binding screen is opened for result 22,
 * and only a RESULT_OK return leads on to the confirmation dialog. submitRecharge builds the
 * request 415 parameters, guarded by the thread flag.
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

/**
 * Confirmation screen for a manual recharge. It shows the receiving account from
 * myglobal.bankAccountItem next to the payer details passed in the intent, and submits request
 * 415.
 */
public class rengongchongzhi2Activity extends MyBaseActivity implements View.OnClickListener {

	LinearLayout recvBankLayout;
	LinearLayout sendBankLayout;
	TextView step1Text;
	TextView recvBankNameText;
	TextView recvAccountTitleText;
	TextView recvAccountText;
	TextView recvNameText;
	TextView coinText;
	
	TextView sendBankNameText;
	TextView sendAccountTitleText;
	TextView sendAccountText;
	TextView sendNameText;
	TextView remarkText;
	/**
	 * Indexed by the same payType codes as the form screen: 0 银行, 1 财付通, 2 支付宝.
	 */
	final String[] payTypeNames = {"银行", "财付通", "支付宝"};
	int payType = 0;
	/**
	 * The cents value, 0 to 99, that the form screen passed in.
	 */
	int suffix = 0;
	long coin = 0;
	String sendAccount = "";
	String sendName = "";
	String bankName = "";
	
	public Handler callbackHandler = new Rengongchongzhi2Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rengongzhifu2_activity);
		
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("充值确认");
		
		Intent intent = getIntent();
		// The defaults apply when an extra is absent. getStringExtra gives null for a missing
		// string, and in bank mode fillViews calls sendAccount.length(), so sendAccount must be
		// present there.
		payType = intent.getIntExtra("payType", 0);
		suffix = intent.getIntExtra("suffix", 0);
		coin = intent.getLongExtra("coin", 0);
		sendAccount = intent.getStringExtra("sendAccount");
		sendName = intent.getStringExtra("sendName");
		bankName = intent.getStringExtra("bankName");

		recvBankLayout = (LinearLayout) findViewById(R.id.loRecvBank);
		sendBankLayout = (LinearLayout) findViewById(R.id.loSendBank);
		step1Text = (TextView) findViewById(R.id.tvStep1);
		recvBankNameText = (TextView) findViewById(R.id.tvRecvBankName);
		recvAccountTitleText = (TextView) findViewById(R.id.tvRecvAccountTitle);
		recvAccountText = (TextView) findViewById(R.id.tvRecvAccount);
		recvNameText = (TextView) findViewById(R.id.tvRecvName);
		coinText = (TextView) findViewById(R.id.tvCoin);
		
		sendBankNameText = (TextView) findViewById(R.id.tvSendBankName);
		sendAccountTitleText = (TextView) findViewById(R.id.tvSendAccountTitle);
		sendAccountText = (TextView) findViewById(R.id.tvSendAccount);
		sendNameText = (TextView) findViewById(R.id.tvSendName);
		remarkText = (TextView) findViewById(R.id.tvRemark);
		


		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		
		fillViews();
	}

	private void fillViews() {
		// Only the bank channel shows the bank rows and splits account numbers into groups. The
		// other channels show the accounts as they are and change only the titles and first-step
		// text.
		if (payType == 0) {
			recvBankLayout.setVisibility(View.VISIBLE);
			sendBankLayout.setVisibility(View.VISIBLE);
			recvAccountTitleText.setText("收款账号：");
			sendAccountTitleText.setText("付款账号：");
			// The payer's bank name appears twice in the first-step hint, covering both online
			// transfer and a counter transfer.
			step1Text.setText("第一步：登录您的" + 
					bankName + "网银，" +
							"选择转账汇款，或者去" + 
							bankName + 
							"柜台，要求转账汇款");
			
			sendBankNameText.setText(bankName);
			recvBankNameText.setText(myglobal.bankAccountItem.getBankName());
			// account numbers are shown in groups of four characters
			String groupedAccount = "";
			// Takes four characters at a time, with a shorter last piece, and adds a space after
			// each. For example, "123456789" becomes "1234 5678 9 ", with a trailing space.
			for(int i = 0; i < myglobal.bankAccountItem.getRecvAccount().length(); i += 4) {
				groupedAccount += myglobal.bankAccountItem.getRecvAccount().substring(i, Math.min(i + 4, myglobal.bankAccountItem.getRecvAccount().length())) + " ";
			}
			recvAccountText.setText(groupedAccount);
			groupedAccount = "";
			for (int i = 0; i < sendAccount.length(); i += 4) {
				groupedAccount += sendAccount.substring(i, Math.min(i + 4, sendAccount.length())) + " ";
			}
			sendAccountText.setText(groupedAccount);
		} else {
			recvBankLayout.setVisibility(View.GONE);
			sendBankLayout.setVisibility(View.GONE);
			if (payType == 1) {
				recvAccountTitleText.setText("收款财付通\n账号：");
				sendAccountTitleText.setText("付款财付通\n账号：");
				step1Text.setText("第一步：登录财付通，选择转账汇款");
			} else {
				recvAccountTitleText.setText("收款支付宝\n账号：");
				sendAccountTitleText.setText("付款支付宝\n账号：");
				step1Text.setText("第一步：登录支付宝，选择转账汇款");
			}
			
			recvAccountText.setText(myglobal.bankAccountItem.getRecvAccount());
			sendAccountText.setText(sendAccount);
		}
		
		recvNameText.setText(myglobal.bankAccountItem.getRecvName());
		sendNameText.setText(sendName);
		remarkText.setText(myglobal.bankAccountItem.getRemark());
		// The whole amount and the cents are combined for display. For example, coin 1500 and
		// suffix 7 show "1500.07元".
		coinText.setText(String.format("%d.%02d元", coin, suffix));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnOK:
				// An empty phone number sends the user to bind one first. The result comes back
				// through onActivityResult with request code 22.
				if (myglobal.memberInfo.getPhoneNumber().equals("")) {
					Intent intent = new Intent(mContext, banddingshoujiActivity.class);
					startActivityForResult(intent, 22);
				} else {
					showConfirmDialog();
				}
				break;
		}
	}
	
	void showConfirmDialog() {
		AppUtils.showTwoButtonDialog(mContext,
				"提示", 
				"您是否已经记录好您需要在支付宝或网上银行转账的信息，如记录好按确定，如没有请按取消。", 
				"确定", "取消", 
				new ReloadDialogListener(rengongchongzhi2Activity.this), new DismissDialogListener3(rengongchongzhi2Activity.this));
	}
	
	void submitRecharge() {
		// The thread flag stops a second submission while one is in progress.
		if (getThread_flag() == false) {
			setThread_flag(true);
			ApiRequest apiReq = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("rechargeType", Integer.toString(payType));
			// Only bank transfers send the cents. For example, coin 1500 and suffix 7 send
			// "1500.07" for a bank transfer and "1500" for the other channels.
			if (payType == 0) {
				params.put("rechargeMoney", String.format("%d.%02d", coin, suffix));
			} else {
				params.put("rechargeMoney", Long.toString(coin));
			}
			// The receiving bank, account, name and remark are read from myglobal.bankAccountItem
			// at submit time, not from the text shown on screen.
			params.put("recvBank", myglobal.bankAccountItem.getBankName());
			params.put("recvAccount", myglobal.bankAccountItem.getRecvAccount());
			params.put("recvName", myglobal.bankAccountItem.getRecvName());
			params.put("sendBank", bankName);
			params.put("sendAccount", sendAccount);
			params.put("sendName", sendName);
			params.put("remark", myglobal.bankAccountItem.getRemark());
			apiReq.request(mContext, 415, params, callbackHandler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			case 22:
				// Any result other than RESULT_OK, including the user backing out, only shows a
				// toast, and nothing is submitted.
				if (resultCode != RESULT_OK) {
					Toast.makeText(mContext, "不能审核充值！", Toast.LENGTH_SHORT).show();
				} else {
					showConfirmDialog();
				}
				break;
		
		}
	}
}
