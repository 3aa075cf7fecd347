/*
 * Edit screen for a single account number, tied to the identity flag from the "set_idcard" extra.
 * When that flag is false, the input is disabled and OK only shows a toast. With a stored account,
 * OK sends request 73 with no parameters. Without one, it calls bindAccount, which sends request
 * 472 with the typed account. Both paths are guarded by the thread flag, and the password dialog's
 * confirm button sends request 75. onActivityResult resumes binding on code 4 and drives the same
 * reward chain as the bank screen, setting RESULT_OK before finishing so the caller can refresh.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class addZBankActivity extends MyBaseActivity implements View.OnClickListener {

	EditText accountEdit;
	TextView nameText;

	String account = "";

	/**
	 * Without this flag the name stays blank and the account field is disabled, so nothing can be
	 * typed.
	 */
	boolean idCardVerified = false;
	/**
	 * Read by the btn_confirm_ok and btn_confirm_no cases. It must be assigned before either
	 * button id reaches onClick.
	 */
	ConfirmInputDialog payPasswordDialog = null;

	public Handler handler = new AddZBankHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.add_zbank_activity, !AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
		
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.btnBack);
		backBtn.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("支付宝修改");
				
		
		Intent inIntent = getIntent();
		account = inIntent.getStringExtra("account");
		idCardVerified = inIntent.getBooleanExtra("set_idcard", false);

		accountEdit = (EditText) findViewById(R.id.etAccount);
		nameText = (TextView) findViewById(R.id.tvName);

		if (idCardVerified) {
			nameText.setText(myglobal.memberInfo.getRealName());
			accountEdit.setEnabled(true);

			accountEdit.setText(account);
		} else {
			accountEdit.setEnabled(false);
		}

		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
				
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnOK:
			if (!idCardVerified) {
				Toast.makeText(mContext, "你还没验证通过！", Toast.LENGTH_SHORT).show();
				break;
			}

			if (accountEdit.getText().toString().trim().equals("")) { 
				Toast.makeText(this, "请输入支付宝账号！", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// The stored account from the intent decides the path, not the typed text. While the
			// thread flag is set, further taps send nothing.
			if (AppUtils.isNotEmpty(account)) {
				if (!this.getThread_flag()) {
					this.setThread_flag(true);

					new ApiRequest().request(this, 73, null, handler);
					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);				
				}
				break;
			} else {
				if (!this.getThread_flag()) {
					this.setThread_flag(true);

					bindAccount();
				}
			}
			break;
		case R.id.btn_confirm_ok:
			// The password is sent untrimmed, and the dialog is left open while the request runs.
			if (!payPasswordDialog.inputView.getText().toString().equals("")) {
				if (!this.getThread_flag()) {
					this.setThread_flag(true);

					ApiRequest request = new ApiRequest();
					RequestParams params = new RequestParams();
					params.put("orderPass", payPasswordDialog.inputView.getText().toString());
					request.request(this, 75, params, handler);
					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);				
				}
			} else {
				Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_confirm_no:
			payPasswordDialog.dismiss();
			break;
		}
	}
	
	/**
	 * Reads the typed account at call time and sets no thread flag itself. It is reached from OK
	 * and from a successful code-4 result.
	 */
	void bindAccount() {
		ApiRequest request = new ApiRequest();
		RequestParams params = new RequestParams();

		params.put("account", accountEdit.getText().toString().trim());
		request.request(mContext, 472, params, handler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);				
	}
	
	/**
	 * Shows the success toast and returns RESULT_OK directly when there is no positive reward.
	 * Otherwise it hands off to the animation with code 222, and finishing happens later in
	 * onActivityResult.
	 */
	final void finishWithRewardOrReturn() {
		if (!myglobal.newTaskReward.isRewarded() || !(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0)) {
			Toast.makeText(mContext, "修改成功！", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			String kindValue = myglobal.newTaskReward.getRewardType() + "";
			String coinValue =  myglobal.newTaskReward.getRewards() + "";

			if (AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0) {
				Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
				intent.putExtra("kind", kindValue);
				intent.putExtra("coin", coinValue);
				startActivityForResult(intent, 222);
			}
		}
	}
	
	/**
	 * Same completion-reward test as the bank screen. Both outcomes here end with RESULT_OK set
	 * before finish, whether immediately or through code 21.
	 */
	private void playRewardAnimationIfEligible() {
		if (!myglobal.newTaskReward.isRewarded() || !myglobal.newTaskReward.getCompletingInfo().equals("1") || !(AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards()) > 0)) {
			setResult(RESULT_OK);
			finish();
		} else {
			String kindValue = myglobal.newTaskReward.getRewardType() + "";
			String coinValue =  myglobal.newTaskReward.getCompRewards() + "";

			if (AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0) {
				Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
				intent.putExtra("kind", kindValue);
				intent.putExtra("coin", coinValue);
				startActivityForResult(intent, 21);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		// Code 4 is a confirmation step returning to this screen. Only RESULT_OK goes on to bind
		// the typed account; any other result shows a refusal toast.
		case 4:
			if (resultCode == RESULT_OK) {
				bindAccount();
			} else {
				Toast.makeText(mContext, "你不能修改！", Toast.LENGTH_SHORT).show();
			}
			break;
			
			case 21:
				setResult(RESULT_OK);
				finish();
				break;
			case 222:
				playRewardAnimationIfEligible();
				break;
		}
	}
}
