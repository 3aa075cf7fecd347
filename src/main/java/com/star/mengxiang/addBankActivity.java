/*
 * Form screen for adding or editing a payout account. A bank card uses callMode 0, and the two
 * other account types in accountTypeNames use 1 and 2. onCreate reads the mode and any prefilled
 * values from the intent, and fillForm shows either the bank section or the single-account
 * section. The OK button validates the visible fields, stores the mode and target id in
 * myglobal.firstParam and secondParam, and sends request 434 with BankHandler as its handler.
 * Reward handling is a chain: playRewardAnimation starts MoneyAnimateActivity with code 222, and
 * that result triggers a second animation with code 21, whose result finishes the screen.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class addBankActivity extends MyBaseActivity implements View.OnClickListener {
	EditText bankNameEdit,subBankEdit, nameEdit,accountEdit,confirmAccountEdit,addressEdit;
	EditText zAccountEdit, confirmZAccountEdit,zNameEdit;
	LinearLayout bankTypeLayout,otherBankLayout, bankLayout,zBankLayout;
	TextView bankNameText, zAccountText;

	/**
	 * bankIndex selects into this array. The last entry, index 15, stands for any bank not listed,
	 * and in that case the bank name is taken from bankNameEdit instead.
	 */
	final String[] bankNames={ "中国工商银行", "中国建设银行", "中国银行",
			"交通银行", "中国农业银行", "招商银行", "中国邮政储蓄银行", 
			"中国光大银行", "中国民生银行", "平安银行", "浦发银行", "中信银行", "兴业银行", "华夏银行", "广发银行", "其他银行"};
	int bankIndex = 0;

	ConfirmInputDialog dialog = null;
	String bankIdx = "";

	String bankName = "";
	String subBank = "";
	String account = "";
	String address = "";
	String holderName = "";

	int callType = 0;
	int callMode = 0;

	/**
	 * Indexed by callMode, so a call_mode extra outside 0 to 2 makes the title lookup in onCreate
	 * throw.
	 */
	String[] accountTypeNames = {"银行卡", "财付通账号", "支付宝账号"};

	public Handler handler = new BankHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Uses MyBaseActivity's two-argument overload. The flag is true unless the stored
		// preference equals "1".
		setContentView(R.layout.add_bank_activity, !AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1"));
		
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.btnBack);
		backBtn.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		Intent inIntent = getIntent();
		// callType 0 means add with an empty form. Any other value means edit, and the remaining
		// extras prefill the form.
		callType = inIntent.getIntExtra("call_type", 0);
		callMode = inIntent.getIntExtra("call_mode", 0);
		bankIdx = inIntent.getStringExtra("bankIdx");
		bankName = inIntent.getStringExtra("bankName");
		subBank = inIntent.getStringExtra("subBank");
		account = inIntent.getStringExtra("account");
		address = inIntent.getStringExtra("address");
		holderName = inIntent.getStringExtra("name");
		
		if (callType == 0)
			tvTitle.setText("添加" + accountTypeNames[callMode]);
		else
			tvTitle.setText("修改" + accountTypeNames[callMode]);
		
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// bringToFront keeps the progress overlay above the form views, so it covers them while a
		// request is pending.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		bankNameEdit = (EditText) findViewById(R.id.etBankName);
		nameEdit = (EditText) findViewById(R.id.etName);
		subBankEdit = (EditText) findViewById(R.id.etSubBank);
		accountEdit = (EditText) findViewById(R.id.etAccount);
		confirmAccountEdit = (EditText) findViewById(R.id.etConfirmAccount);
		addressEdit = (EditText) findViewById(R.id.etAddress);

		zAccountEdit = (EditText) findViewById(R.id.etZAccount);
		confirmZAccountEdit = (EditText) findViewById(R.id.etConfirmZAccount);
		zNameEdit = (EditText) findViewById(R.id.etZName);

		bankTypeLayout = (LinearLayout) findViewById(R.id.loBankType);
		otherBankLayout = (LinearLayout) findViewById(R.id.otherBank);
		bankLayout = (LinearLayout) findViewById(R.id.loBank);
		zBankLayout = (LinearLayout) findViewById(R.id.loZBank);

		bankTypeLayout.setOnClickListener(this);
		
		bankNameText = (TextView) findViewById(R.id.tvBankName);
		zAccountText = (TextView) findViewById(R.id.tvZAccount);
		
		// Must run after every findViewById above, because it writes into those views.
		fillForm();
				
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		if (callType == 0)
			btnOK.setText("添  加");
		else
			btnOK.setText("修  改");
	}
	
	
	/**
	 * Only the section for the current callMode is made visible. The real name is always shown
	 * from memberInfo rather than from the "name" extra.
	 */
	private void fillForm() {
		nameEdit.setText(myglobal.memberInfo.getRealName());
		if (callMode == 0) {
			bankLayout.setVisibility(View.VISIBLE);
			zBankLayout.setVisibility(View.GONE);
			if (callType != 0) {
				// Starts at the "other" index and scans only the named banks, so an unknown name
				// stays "other". For example, a stored "招商银行" gives index 5, while "某某银行" stays at
				// 15 and is copied into bankNameEdit.
				bankIndex = bankNames.length - 1;
				for (int i = 0; i < bankNames.length - 1; i++) {
					if (bankNames[i].equals(bankName))
						bankIndex = i;
				}

				if (bankIndex == bankNames.length - 1) {
					bankNameEdit.setText(bankName);
					otherBankLayout.setVisibility(View.VISIBLE);
				} else {
					bankNameEdit.setText("");
					otherBankLayout.setVisibility(View.GONE);
				}
				bankNameText.setText(bankNames[bankIndex]);
				subBankEdit.setText(subBank);
				accountEdit.setText(account);
				confirmAccountEdit.setText(account);
				addressEdit.setText(address);
			} else {
				bankNameText.setText(bankNames[0]);
				bankNameEdit.setText("");
				subBankEdit.setText("");
				accountEdit.setText("");
				confirmAccountEdit.setText("");
				addressEdit.setText("");
				otherBankLayout.setVisibility(View.GONE);
			}
		} else {
			bankLayout.setVisibility(View.GONE);
			zBankLayout.setVisibility(View.VISIBLE);
			if (callMode == 1)
				zAccountText.setText("财付通账号");
			else
				zAccountText.setText("支付宝账号");
			if (callType == 0) {
				zAccountEdit.setText("");
				confirmZAccountEdit.setText("");
				zNameEdit.setText("");
			} else {
				// Only non-bank edits prefill the payee from the "name" extra. Both account fields
				// get the same value so the match check passes unchanged.
				zNameEdit.setText(holderName);
				zAccountEdit.setText(account);
				confirmZAccountEdit.setText(account);
			}
		}
		
	}


	/**
	 * The chosen item is handled by bankChoiceListener. Cancel uses noopDialogListener, so
	 * bankIndex keeps its previous value.
	 */
	void showBankPicker() {
		new AlertDialog.Builder(this)
		.setTitle("选择银行")
		.setItems(bankNames, new bankChoiceListener(this))
		.setNegativeButton("取消", new noopDialogListener(this))
		.create().show();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.loBankType:
			showBankPicker();
			break;
		case R.id.btnOK:
			// The real name is sent as the "name" parameter in both modes, so submitting is
			// refused until it is non-empty.
			if (myglobal.memberInfo.getRealName().equals("")) {
				Toast.makeText(this, "你还没验证通过！", Toast.LENGTH_SHORT).show();
				break;
			}
			ApiRequest request = new ApiRequest();
			RequestParams params = new RequestParams();
			if (callMode == 0) {
				// Only the "other" choice needs a typed bank name. This check does not trim, so a
				// name of only spaces passes.
				if (bankIndex == bankNames.length - 1 && bankNameEdit.getText().toString().equals("")) { 
					Toast.makeText(this, "请输入其他银行名称！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if (subBankEdit.getText().toString().trim().equals("")) { 
					Toast.makeText(this, "请输入开户支行！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if (accountEdit.getText().toString().trim().equals("") ||confirmAccountEdit.getText().toString().trim().equals("") ) { 
					Toast.makeText(this, "请输入银行卡账号！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if (!accountEdit.getText().toString().trim().equals(confirmAccountEdit.getText().toString().trim())) { 
					Toast.makeText(this, "输入的银行卡账号不一致！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				if (addressEdit.getText().toString().trim().equals("")) { 
					Toast.makeText(this, "请输入开户城市！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// Resolves the name sent to the server. Index 0 to 14 uses the table, for example
				// 2 gives "中国银行", and 15 uses the typed text untrimmed. "银行" remains only if
				// bankIndex is out of range.
				bankName = "银行";
				if (bankIndex >= 0 && bankIndex < bankNames.length - 1)
					bankName = bankNames[bankIndex];
				else if (bankIndex == bankNames.length - 1)
					bankName = bankNameEdit.getText().toString();
				
				
				// The mode and target are kept in myglobal instead of the request. secondParam is
				// "0" for a new account or the bankIdx extra when editing.
				myglobal.firstParam = callMode+"";
				if (callType == 0)
					myglobal.secondParam = "0";
				else
					myglobal.secondParam = bankIdx;

				params.put("bankName", bankName);
				params.put("bankSubName", subBankEdit.getText().toString().trim());
				params.put("name", myglobal.memberInfo.getRealName());
				params.put("account", accountEdit.getText().toString().trim());
				params.put("address", addressEdit.getText().toString().trim());
				
			} else { 
				if (zAccountEdit.getText().toString().trim().equals("") || confirmZAccountEdit.getText().toString().trim().equals("")) { 
					Toast.makeText(this, "请输入" + accountTypeNames[callMode] + "！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!zAccountEdit.getText().toString().trim().equals(confirmZAccountEdit.getText().toString().trim())) { 
					Toast.makeText(this, "输入的" + accountTypeNames[callMode] + "不一致！", Toast.LENGTH_SHORT).show();
					break;
				}

				// The payee field is only checked for emptiness. The name actually sent is the
				// member's real name, as in the bank path.
				if (zNameEdit.getText().toString().equals("")) { 
					Toast.makeText(this, "请输入收款人！", Toast.LENGTH_SHORT).show();
					break;
				}

				myglobal.firstParam = callMode+"";
				if (callType == 0)
					myglobal.secondParam = "0";
				else
					myglobal.secondParam = bankIdx;
				

				params.put("name", myglobal.memberInfo.getRealName());
				params.put("account", zAccountEdit.getText().toString().trim());
			}
			// The request is sent without checking or setting the thread flag. The overlay is
			// shown only after the request call returns.
			request.request(mContext, 434, params, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);				
			break;
		}
	}
	
	/**
	 * Finishes at once unless the new-task reward is marked rewarded and its amount parses above
	 * 0. For example, rewards "0" finishes, while "5" starts the animation with code 222. Inside
	 * the else branch the inner check repeats a condition that already held.
	 */
	final void playRewardAnimation() {
		if (!myglobal.newTaskReward.isRewarded() || !(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards()) > 0)) {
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
	 * Second step of the chain, reached from result code 222. It requires the completion flag to
	 * be "1" and the completion reward to parse above 0, and it passes that completion amount as
	 * the coin value.
	 */
	private void playRewardAnimationIfEligible() {
		if (!myglobal.newTaskReward.isRewarded() || !myglobal.newTaskReward.getCompletingInfo().equals("1") || !(AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards()) > 0)) {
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
	
	/**
	 * Code 21 ends the screen, code 222 continues the reward chain, and all other codes are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 21) {
			finish();
		} else if (requestCode == 222) {
			playRewardAnimationIfEligible();
		}
	}

}
