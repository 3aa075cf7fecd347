/*
 * Screen for sending a red packet of coins to a chosen member. The daily limits come from the
 * launching intent and are shown next to the wallet balance. The OK button sends request 475
 * through HongbaoMessageHandler. validateAndSend checks the inputs in order and may route through
 * phone binding (request 22). requestVerify then sends request 73, and sendRedPacket posts request
 * 446 with the recipient, amount, message and the global orderPassword. Every request shares the
 * activity's busy flag and waiting box.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class hongbaoActivity extends MyBaseActivity implements OnClickListener {
	/**
	 * Pay password prompt; its inputView text becomes the global orderPassword when btn_confirm_ok
	 * is clicked.
	 */
	ConfirmInputDialog payPasswordDialog = null;

	/**
	 * These limits are read from the launching intent in onCreate, each defaulting to 0 when the
	 * extra is absent.
	 */
	int availCount = 0;
	int maxCount=0;
	float availAmount=0, maxAmount=0, minAmount=0;
	
	EditText amountInput, messageInput;

	TextView maxAmountView, maxCountView, memberView, descView;
	ImageView addImageView;
	/**
	 * friendIdx stays empty until a member is picked through request 505, and validateAndSend
	 * refuses to continue without it.
	 */
	String friendIdx = "", memberName="";
	public Handler handler = new HongbaoMessageHandler(this); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hongbao_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("红包");

		Intent intent = getIntent();
		availCount = intent.getIntExtra("availCount", 0);
		availAmount = intent.getFloatExtra("availAmount", 0);
		maxCount = intent.getIntExtra("maxCount", 0);
		maxAmount = intent.getFloatExtra("maxAmount", 0);
		minAmount = intent.getFloatExtra("minAmount", 0);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront(); 
		waitingBox.setVisibility(View.GONE);

		
		amountInput = (EditText) findViewById(R.id.etAmount);
		amountInput.setFilters(new InputFilter[] {new DecimalInputFilter2(this, false, true)});
		
		messageInput = (EditText) findViewById(R.id.etMessage);

		addImageView = (ImageView) findViewById(R.id.ivAdd);
		addImageView.setOnClickListener(this);
		
		descView = (TextView) findViewById(R.id.tvDesc);
		maxAmountView = (TextView) findViewById(R.id.tvMaxAmount);
		maxCountView = (TextView) findViewById(R.id.tvMaxCount);
		memberView = (TextView) findViewById(R.id.tvMember);
		
		// syncNuts is called before the wallet's nuts value is read for the displayed maximum.
		AppUtils.syncNuts(mContext);
		
		Button confirmView = (Button) findViewById(R.id.btnOK);
		confirmView.setOnClickListener(this);

		// The shown maximum is the smaller of the wallet balance and today's allowance, e.g. 5 in
		// the wallet with 3.5 allowed shows 3.5, formatted with the 8 passed to formatDecimalStr.
		maxAmountView.setText(org.selrivo.AppUtils.formatDecimalStr(Math.min((float)myglobal.wallet.getNuts(), availAmount), 8));
		maxCountView.setText(availCount+"");

		descView.setText("红包每次可发"+maxAmount+"枚，每天最多可发送给"+maxCount+"个不同的汇长号。");
		
		setupOptionButton();
	}

	private void setupOptionButton() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.loOption);
		layout.setOnClickListener(this);
		
		TextView option = (TextView) findViewById(R.id.btnOption);
		option.setBackgroundResource(R.drawable.btn_main);
		option.setText("记录");
		option.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			// A tap while any request is running is ignored.
			if (getThread_flag()) return;
			setThread_flag(true);

			ApiRequest req = new ApiRequest();
			req.request(mContext, 475, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			break;
		// An empty password keeps the dialog open with a toast; otherwise the password is saved
		// globally, the dialog closes and the packet is sent.
		case R.id.btn_confirm_ok:
			if (!payPasswordDialog.inputView.getText().toString()
					.equals("")) {
				myglobal.orderPassword = payPasswordDialog.inputView
						.getText().toString();
				payPasswordDialog.dismiss();
				sendRedPacket();
			} else {
				Toast.makeText(mContext, "请输入支付密码！",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_confirm_no:
			payPasswordDialog.dismiss();
			break;
		case R.id.loOption: {
			Intent intent = new Intent(mContext, hongbaoLogActivity.class);
			startActivity(intent);			
			break;
		}
		case R.id.ivAdd:
			Intent intent = new Intent(mContext, selectFriendActivity.class);
			// The picked member comes back in onActivityResult under request code 505.
			startActivityForResult(intent, 505);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is reported, e.g. amount 0.5 with
	 * minAmount 1 passes the positive check and stops at the minimum. The amount must be positive,
	 * at least minAmount, at most availAmount and no more than the wallet's nuts. When everything
	 * passes, a member with an empty phone number is first sent to phone binding (request 22);
	 * otherwise verification starts.
	 */
	void validateAndSend() {
		AppUtils.syncNuts(mContext);

		if (availCount <= 0) {
			Toast.makeText(mContext, "今天发送红包次数已完！", Toast.LENGTH_SHORT).show();
		} else if (availAmount <= 0) {
			Toast.makeText(mContext, "今天可发送量没有！", Toast.LENGTH_SHORT).show();
		} else if (myglobal.wallet.getNuts() == 0) {
			Toast.makeText(mContext, "您没有梦想币！", Toast.LENGTH_SHORT).show();
		} else if (friendIdx.equals("")){
			Toast.makeText(mContext, "请选择收款方！", Toast.LENGTH_SHORT).show();
		} else if (amountInput.getText().toString().trim().equals("") || (AppUtils.parseDoubleSafe(amountInput.getText().toString().trim()) <= 0)) {
			Toast.makeText(mContext, "请输入数量！", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.parseDoubleSafe(amountInput.getText().toString().trim()) < minAmount) {
			Toast.makeText(mContext, "红包最小数量为"+minAmount+"枚，请重新输入！", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.parseDoubleSafe(amountInput.getText().toString().trim()) > availAmount) {
			Toast.makeText(mContext, "今天可发送数量为"+availAmount+"枚，请重新输入！", Toast.LENGTH_SHORT).show();
		} else if (myglobal.wallet.getNuts() < AppUtils.parseDoubleSafe(amountInput.getText().toString().trim())) {
			Toast.makeText(mContext, "您的梦想币不够！", Toast.LENGTH_SHORT).show();
		} else if (messageInput.getText().toString().trim().equals("")){
			Toast.makeText(mContext, "请输入祝福语！", Toast.LENGTH_SHORT).show();
		} else if (myglobal.memberInfo.getPhoneNumber().equals("")) {
			Intent intent = new Intent(mContext, banddingshoujiActivity.class);
			startActivityForResult(intent, 22);
		} else {
			requestVerify();
		}
	}

	/**
	 * Sends request 73 under the busy flag; a call made while another request runs does nothing.
	 */
	void requestVerify() {
		if (getThread_flag()) return;
		setThread_flag(true);

		ApiRequest req = new ApiRequest();
		req.request(this, 73, null, handler);

		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Posts request 446 with friendIdx, the trimmed amount and message, and the stored pay
	 * password; it is dropped without notice if another request is still running.
	 */
	void sendRedPacket() {
		if (getThread_flag()) return;
		setThread_flag(true);
		
		ApiRequest req = new ApiRequest();
		RequestParams requestParams = new RequestParams();
		requestParams.put("friendIdx", friendIdx);
		requestParams.put("amount", amountInput.getText().toString().trim());
		requestParams.put("text", messageInput.getText().toString().trim());
		requestParams.put("orderPass", myglobal.orderPassword);

		req.request(mContext, 446, requestParams, handler);
		
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On RESULT_OK, requests 4 and 22 continue the send chain by sending the packet or
		// starting verification; any other result ends it with a toast.
		switch (requestCode) {
		case 4:
			if (resultCode == Activity.RESULT_OK) {
				sendRedPacket();
			} else {
				Toast.makeText(mContext, "不能发送红包！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 22:
			if (resultCode == Activity.RESULT_OK) {
				requestVerify();
			} else {
				Toast.makeText(mContext, "不能发送红包！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 505:
			// The member label shows the name, a space and the index, or just the index when the
			// name is null or empty, e.g. name "x" with index "7" gives "x 7".
			if (data != null) {
				friendIdx = data.getStringExtra("memberIdx");
				memberName = data.getStringExtra("memberName");
				String text = friendIdx;
				if (memberName != null && !memberName.equals(""))
					text = memberName + " " + friendIdx;
				memberView.setText(text);
			}
			break;
		default:
			break;
		}
	}
}
