/*
 * Handles cash withdrawal to a bank card or one of two other account types, chosen by the
 * call_type extra. The screen seeds a default amount of 500 and shows the fee-adjusted amount and
 * the experience needed. Account choice, the confirm button and the helper button each send an
 * ApiRequest whose reply goes to WithdrawHandler. validateAndWithdraw checks the amount, balance,
 * daily limit and account. It then either asks for phone binding (request 22) or goes to
 * requestWithdrawAudit. A successful result for request 4 leads to submitWithdraw, which posts the
 * withdrawal parameters.
 */
package com.star.mengxiang;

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

public class withdrawActivity extends MyBaseActivity implements android.view.View.OnClickListener {
	EditText amountInput;
	
	LinearLayout bankTypeLayout;
	
	TextView bankNameText;
	TextView coinText;
	TextView chargeRateText;
	TextView realCoinText;

	TextView bankTitleText;
	TextView todayExpText;
	TextView currentExpText;
	TextView currentText;
	
	/**
	 * The fee percentage from the intent, default 0; the amount received is amount × (100 −
	 * percent) / 100.
	 */
	float percent;
	
	int pendingCount = 0;
	
	ConfirmInputDialog passwordDialog = null;
	
	// bank info
	String bankCode = "0";
	
	// exp info
	String todayExpValue = "0";
	String totalCoinValue = "0";	
	int expPerCoin = 0;
	
	/**
	 * callType must be 0, 1 or 2 because it indexes both three-element label arrays below.
	 */
	int callType = 0;	// 0 = \u94f6\u884c\u5361 1 = \u8d22\u4ed8\u901a  2 = \u652f\u4ed8\u5b9d
	String[] bankTypeNames = {"\u94f6\u884c\u5361", "\u8d22\u4ed8\u901a", "\u652f\u4ed8\u5b9d"};
	String[] bankTypeAccountLabels = {"\u94f6\u884c\u5361", "\u8d22\u4ed8\u901a\u8d26\u53f7", "\u652f\u4ed8\u5b9d\u8d26\u53f7"};
	
	public Handler handler = new WithdrawHandler(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yinhang_withdraw_activity);
		
		// header bar
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		// end of header bar

		// get percent
		Intent intent = getIntent();
		percent = intent.getFloatExtra("percent", 0);
		callType = intent.getIntExtra("call_type", 0);			
		
		// title 
		TextView titleText = ((TextView)findViewById(R.id.tvTitle));
		titleText.setText(bankTypeNames[callType] + "\u63d0\u73b0");				
		
		// gather info
		amountInput = (EditText)findViewById(R.id.etCoin);
		bankTypeLayout = (LinearLayout)findViewById(R.id.loBankType);
		bankTypeLayout.setOnClickListener(this);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);		
		
		// info text
		bankNameText = (TextView)findViewById(R.id.tvBankName);
		coinText = (TextView)findViewById(R.id.tvCoin);
		chargeRateText = (TextView)findViewById(R.id.tvChargeRate);
		realCoinText = (TextView)findViewById(R.id.tvRealCoin);
		bankTitleText = (TextView)findViewById(R.id.tvBankTitle);
		todayExpText = (TextView)findViewById(R.id.tvTodayExp);	
		currentExpText = (TextView)findViewById(R.id.tvCurrentExp);
		currentText = (TextView)findViewById(R.id.tvCurrent);
		
		// Bank code and experience values are read from shared global slots filled before this
		// screen opened; the experience rate is parsed with parseIntSafe.
		bankCode = myglobal.fifthValue;		
		
		// exp info
		todayExpValue = myglobal.thirdValue;
		totalCoinValue = myglobal.fourthValue;		
		expPerCoin = org.selrivo.AppUtils.parseIntSafe(myglobal.secondValue);
		todayExpText.setText(todayExpValue);		
			
		// current user coin		
		org.selrivo.AppUtils.syncRmb(mContext);		
		currentText.setText(org.selrivo.AppUtils.formatDecimal(myglobal.wallet.getRmb(), 2));
				
		// The default amount is written before the text watcher is attached, so seeding "500" does
		// not fire it.
		refreshAmountViews();
		setupOptionButton();
		
		// the OK button
		Button loginButton = (Button)findViewById(R.id.btnOK);
		loginButton.setOnClickListener(this);
		
		// listen for amount change
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
	}
	private void setupOptionButton()
	{
		((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
		TextView opBtn = (TextView)findViewById(R.id.btnOption);
		opBtn.setBackgroundResource(R.drawable.btn_main);
		opBtn.setText("\u8054\u7cfb\u52a9\u7406");	
		opBtn.setVisibility(View.VISIBLE);
	}
	private void refreshBankText() {
		
		String bankText, nameText, numText;
		bankText = nameText = numText = "";
		if( callType == 0 ) {
			if (myglobal.bankAccount.getBankName().equals("")) {
				bankNameText.setText("");
			} else {
				// Shows at most the last four digits: account "12345678" gives "5678", while a
				// two-character account has tailSize 2 and is shown whole.
				int tailSize = 4;
				if(myglobal.bankAccount.getAccountNumber().length() <= tailSize) {
					tailSize = myglobal.bankAccount.getAccountNumber().length();
				}
				 
				String tailNum = myglobal.bankAccount.getAccountNumber().substring(myglobal.bankAccount.getAccountNumber().length() - (tailSize));
				bankText = myglobal.bankAccount.getBankName();		
				numText = "\u5c3e\u53f7\uff1a" + tailNum;
				bankNameText.setText(bankText + "  " + numText);				
			}
		} else if( callType == 1 || callType == 2 ) {
			// For the two non-bank types, the holder name decides whether anything is shown, but
			// the text shown is the account number.
			if (myglobal.bankAccount.getHolderName().equals("")) {
				bankNameText.setText("");
			} else {
				nameText = myglobal.bankAccount.getAccountNumber();
				bankNameText.setText(nameText);
			}
		}
	}
	
	private void refreshAmountViews() {
		bankTitleText.setText("\u9009\u62e9" + bankTypeAccountLabels[callType]);
		refreshBankText();
		amountInput.setText("500");
		chargeRateText.setText("" + percent);
		coinText.setText("500");
		// With percent 2.0 this gives 500 × 98 / 100 = 490.00.
		realCoinText.setText(org.selrivo.AppUtils.formatDecimal(500 * (100 - percent) / 100, 2));
	
		// exp must be convert up
		if(expPerCoin > 0) {
			// Rounds up with integer math: with expPerCoin 3, (500 + 2) / 3 = 167, because 166
			// would cover only 498. Nothing is shown when the rate is zero or negative.
			currentExpText.setText("" + ((500 + expPerCoin - 1) / expPerCoin));
		}		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:			finish();		
										break;
			// Type 2 sends request 473 with no parameters. Other types put callType in firstParam
			// and send request 435 in alt list mode. Both are guarded by the thread flag.
			case R.id.loBankType:		if (!getThread_flag()) {
											setThread_flag(true);
											
											if(callType == 2 ) {
												ApiRequest wr = new ApiRequest();	
												wr.request(mContext, 473, null, handler);
												if (null != waitingBox) {
													waitingBox.setVisibility(View.VISIBLE);
												}												
											} else {
												// bank list by call type	
												myglobal.firstParam = callType + "";
												
												ApiRequest wr = new ApiRequest();	
												wr.altListMode = true;
												
												wr.request(mContext, 435, null, handler);
												if (null != waitingBox) {
													waitingBox.setVisibility(View.VISIBLE);
												}
											}
					 					}
				 						break;	
			// The confirm button only issues request 492 and shows the overlay; what follows
			// depends on WithdrawHandler's reply.
			case R.id.btnOK:			if (!getThread_flag()) {
											setThread_flag(true);
						
											ApiRequest wr = new ApiRequest();
											wr.request(mContext, 492, null, handler);
											if (null != waitingBox) {
												waitingBox.setVisibility(View.VISIBLE);
											}	
										}
										break;
			case R.id.btn_confirm_ok:
										// An empty payment password shows a toast and sends
										// nothing; otherwise the password is posted as orderPass
										// with request 75.
										if(!passwordDialog.inputView.getText().toString().equals("")){
											ApiRequest wr = new ApiRequest();	
											RequestParams params = new RequestParams();
											params.put("orderPass", passwordDialog.inputView.getText().toString());
											
											wr.request(this, 75, params, handler);
											if (null != waitingBox) {
												waitingBox.setVisibility(View.VISIBLE);
											}	
										}else{
											Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801\uff01", Toast.LENGTH_SHORT).show();	
											return;
										}
										break;
			case R.id.btn_confirm_no:
										passwordDialog.dismiss();
										break;
			// Clears the picked message list and sets the three shared params to bank code, "-1"
			// and "0" before request 47.
			case R.id.loOption:			if (!getThread_flag()) {
											setThread_flag(true);
													
											myglobal.pickedMessageList.clear();
											myglobal.firstParam = bankCode;	
											myglobal.secondParam = "-1";
											myglobal.thirdParam = "0";
											
											ApiRequest wr = new ApiRequest();
											wr.request(mContext, 47, null, handler);	
											if (null != waitingBox) {
												waitingBox.setVisibility(View.VISIBLE);
											}							
										}
										break;										
		}
	}
	/**
	 * Validates in order: empty input, minimum 500, wallet balance (synced first), the cumulative
	 * allowance in totalCoinValue, then account details. For example, 400 stops at the minimum
	 * check, and 800 with a wallet of 600 stops at the balance check.
	 */
	void validateAndWithdraw()
	{
		// sync real cny first
		org.selrivo.AppUtils.syncRmb(mContext);

		
		// check input validation
		if(amountInput.getText().toString().equals(""))
		{
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d\uff01", Toast.LENGTH_SHORT).show();
			return;
		}
		long coinVal = org.selrivo.AppUtils.parseLongSafe(amountInput.getText().toString());
		if(coinVal < 500) {
			Toast.makeText(this, "\u63d0\u73b0\u6700\u5c0f\u91d1\u989d\u4e3a500\u5143\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01", Toast.LENGTH_SHORT).show();
			return;
		}
		if(coinVal > myglobal.wallet.getRmb()) {
			Toast.makeText(this, "\u60a8\u7684\u4eba\u6c11\u5e01\u4e0d\u591f\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01", Toast.LENGTH_SHORT).show();
			return;
		}
		if(coinVal > org.selrivo.AppUtils.parseLongSafe(totalCoinValue)) {
			Toast.makeText(this, "\u60a8\u4eca\u5929\u7684\u7ecf\u9a8c\u7b97\u529b\u4e0d\u8db3\uff0c\u76ee\u524d\u53ef\u63d0\u73b0\u4e3a"+todayExpValue+"\u7ecf\u9a8c\u7b97\u529b\uff0c\u7d2f\u8ba1\u53ef\u63d0\u73b0\u4eba\u6c11\u5e01\u4e3a\uff1a" + totalCoinValue + "\u5143\u3002", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// check bank/zhifubao info
		if(myglobal.bankAccount.getAccountNumber().equals("") || myglobal.bankAccount.getHolderName().equals("")) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9" + bankTypeAccountLabels[callType] + "\uff01", Toast.LENGTH_SHORT).show();						
			return;
		}

		// check phone info
		if(myglobal.memberInfo.getPhoneNumber().equals("")) {
			// With no phone number, the binding screen runs first; a RESULT_OK for request code 22
			// continues to requestWithdrawAudit.
			startActivityForResult(new Intent(mContext, banddingshoujiActivity.class), 22);			
		} else {		
			requestWithdrawAudit();
		}
	}
	/**
	 * Sends request 73 under the thread flag; a second call while a request is pending does
	 * nothing.
	 */
	void requestWithdrawAudit()
	{
		if (!getThread_flag()) {
			setThread_flag(true);
						
			ApiRequest wr = new ApiRequest();	
			wr.request(this, 73, null, handler);
			if (null != waitingBox) {
				waitingBox.setVisibility(View.VISIBLE);
			}			
		}		
	}
	/**
	 * Posts the amount padded to two decimals, the call type, the account fields and the stored
	 * payment password as request 419, guarded by the thread flag.
	 */
	void submitWithdraw()
	{
		if (!getThread_flag()) {
			setThread_flag(true);
			
			ApiRequest wr = new ApiRequest();	
			RequestParams params = new RequestParams();
			params.put("money", org.selrivo.AppUtils.padDecimals(amountInput.getText().toString().trim(), 2));
			params.put("bankType", "" + callType);
			params.put("bank", myglobal.bankAccount.getBankName());
			params.put("subBank", myglobal.bankAccount.getBankSubName());
			params.put("name", myglobal.bankAccount.getHolderName());
			params.put("account", myglobal.bankAccount.getAccountNumber());
			params.put("address", myglobal.bankAccount.getCity());
			params.put("payPass", myglobal.payPassword);
			
			wr.request(mContext, 419, params, handler);
			if (null != waitingBox) {
				waitingBox.setVisibility(View.VISIBLE);
			}				
			
		}					
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The base class sees every result first; the cases below then act by request code.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
			case 21:	refreshBankText();
						break;
			// Only RESULT_OK for request 4 submits the withdrawal; any other result shows a toast
			// and stops.
			case 4:		if(resultCode == RESULT_OK) {
							submitWithdraw();
						} else {
							Toast.makeText(mContext, "\u4e0d\u80fd\u5ba1\u6838\u63d0\u73b0\uff01", Toast.LENGTH_SHORT).show();
						}
						break;
			case 22:	if(resultCode == RESULT_OK) {
							requestWithdrawAudit();
						} else {
							Toast.makeText(mContext, "\u4e0d\u80fd\u5ba1\u6838\u63d0\u73b0\uff01", Toast.LENGTH_SHORT).show();
						}
						break;
			// Copies the chosen bank's fields from the result extras into the global account when
			// data is present, then redraws the account line.
			case 23:
				if (resultCode == RESULT_OK) {
					
					if(data != null){
						myglobal.bankAccount.setBankName(data.getStringExtra("bankName"));
						myglobal.bankAccount.setBankSubName(data.getStringExtra("subBank"));
						myglobal.bankAccount.setAccountNumber(data.getStringExtra("account"));
						myglobal.bankAccount.setCity(data.getStringExtra("city"));
						myglobal.bankAccount.setHolderName(data.getStringExtra("name"));
					}
					
					refreshBankText();								
				}
				break;			
			// For the account-number type, the holder becomes the member's real name and the
			// account becomes the user's stored account value.
			case 24:	if (resultCode == RESULT_OK) {

							myglobal.bankAccount.setHolderName(myglobal.memberInfo.getRealName());
							myglobal.bankAccount.setAccountNumber(myglobal.userDetail.getZhifubao());
							refreshBankText();								
						}
						break;				
		}
	} 	    
}
