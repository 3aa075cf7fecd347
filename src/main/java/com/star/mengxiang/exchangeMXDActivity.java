/*
 * Exchanges the user's MXG balance for dream beans. The allowed amount range arrives in the
 * intent. Typed input passes through MxdInputFilter, and a seek bar running from 0 to 100 reports
 * to MxdSeekBarListener. The OK button re-syncs the wallet, checks the amount, and sends the user
 * to phone binding first if needed. It then calls requestExchangeCheck (request 73). After the
 * password dialog, submitExchange sends request 552 with the amount and password. onActivityResult
 * resumes the flow at the matching step, and ExchangeHandler receives both responses.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class exchangeMXDActivity extends MyBaseActivity implements View.OnClickListener {

	EditText amountInput;
	TextView maxAmountView;
	TextView availableView;
	TextView seekPercentView;
	SeekBar seekBar;
	
	/**
	 * Both limits default to 0 when the intent lacks them; with a high limit of 0 every positive
	 * amount is rejected as too large.
	 */
	double lowLimit;
	double highLimit;
	
	boolean submitting = false;
	
	/**
	 * The btn_confirm_ok and btn_confirm_no cases dereference this dialog, so those clicks work
	 * only once it has been assigned.
	 */
	ConfirmInputDialog passwordDialog = null;
	
	public Handler exchangeHandler = new ExchangeHandler(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.exchange_mxd_activity);

		(( RelativeLayout )findViewById(R.id.btnBack)).setOnClickListener(this);
		(( TextView )findViewById(R.id.tvTitle)).setText("兑换梦想豆"); 

		lowLimit = getIntent().getDoubleExtra("lowAmount", 0);
		highLimit = getIntent().getDoubleExtra("highAmount", 0);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();

		waitingBox.setVisibility(View.GONE);
		amountInput = (EditText)findViewById(R.id.etCount);
		InputFilter[] filters = {new MxdInputFilter(this, false, true)};
		amountInput.setFilters(filters);
		
		maxAmountView = (TextView)findViewById(R.id.tvMax);
		availableView = (TextView)findViewById(R.id.tvAvailMXG);
		seekPercentView = (TextView)findViewById(R.id.tvSeekPercent);
		
		seekBar = (SeekBar)findViewById(R.id.sbSeek);
		
		// Syncs the wallet before its MXG balance is shown, formatted like the maximum with
		// AppUtils.formatDecimalStr(..., 8).
		AppUtils.syncMxg(mContext);
		availableView.setText(AppUtils.formatDecimalStr(myglobal.wallet.getMxg(), 8));
		maxAmountView.setText(AppUtils.formatDecimalStr(highLimit, 8));
		
		// request confirm
		( ( Button )findViewById(R.id.btnOK) ).setOnClickListener(this);

		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(new MxdSeekBarListener(this));
	} 
	
	public void onClick(View t) {
		switch(t.getId()) {
		case R.id.btnBack:
			this.finish();
		break;
		case R.id.btnOK:
			// Syncs again so the checks below use the current balance. Example with limits 10 to
			// 100 and a balance of 50: 5 fails the minimum, 120 fails the maximum, and 60 passes
			// both limits but fails the balance check.
			AppUtils.syncMxg(mContext);
			if(myglobal.wallet.getMxg() <= 0) {
				Toast.makeText(mContext, "您没有梦想股！", Toast.LENGTH_SHORT).show();
				break;
			}
			double amount = AppUtils.parseDoubleSafe(amountInput.getText().toString().trim());
			if(amount <= 0) {
				Toast.makeText(mContext, "请输入兑换数量！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(amount < lowLimit) {
				Toast.makeText(mContext, "兑换最少数量为" + lowLimit + "MXG，请重新输入！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(amount > highLimit) {
				Toast.makeText(mContext, "兑换最多数量为" + highLimit + "MXG，请重新输入！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(myglobal.wallet.getMxg() < amount) {
				Toast.makeText(mContext, "您的梦想股不够！", Toast.LENGTH_SHORT).show();
				break;
			}
			// With no bound phone, binding starts with request code 22; a RESULT_OK there resumes
			// at requestExchangeCheck.
			if(myglobal.memberInfo.getPhoneNumber().equals("")) {
				startActivityForResult( new Intent(mContext, banddingshoujiActivity.class), 22);
				break;
			}
			
			requestExchangeCheck();
		break;
		case R.id.btn_confirm_ok:
			// An empty password keeps the dialog open with a hint. Otherwise the password is
			// stored in myglobal.orderPass, which submitExchange reads.
			if(!passwordDialog.inputView.getText().toString().equals("")) {
				myglobal.orderPass = passwordDialog.inputView.getText().toString();
				passwordDialog.dismiss();
				
				submitExchange();
			}
			else {
				Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			}
		break;
		case R.id.btn_confirm_no:
			passwordDialog.dismiss();
		break;
		}
	}
	
	/**
	 * Sends request 73 with no parameters; does nothing while the thread flag is set.
	 */
	void requestExchangeCheck() {
		if(getThread_flag() == false)
		{	
			setThread_flag(true);
		
			ApiRequest apirequest = new ApiRequest();
			apirequest.request(this, 73, null, exchangeHandler);
			
			if(waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	void submitExchange() {
		if(getThread_flag() == false) {
			setThread_flag(true);
							
			ApiRequest apirequest = new ApiRequest();
			RequestParams params = new RequestParams();
			
			// Sends the trimmed text as typed, not the parsed double that was checked in onClick.
			params.put("amount", amountInput.getText().toString().trim());
			params.put("orderPass", myglobal.orderPass);
			
			apirequest.request(mContext, 552, params, exchangeHandler);
			
			if(waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 goes straight to submission and code 22 goes back to the check; a result other
		// than RESULT_OK ends the flow with a message, and other codes are ignored.
		switch(requestCode) {
		case 4:
			if(resultCode == Activity.RESULT_OK) {
				submitExchange();
			}
			else {
				Toast.makeText(mContext, "不能兑换梦想豆！", Toast.LENGTH_SHORT).show();
			}
		break;
		case 22:
			if(resultCode == Activity.RESULT_OK) {
				requestExchangeCheck();
			}
			else {
				Toast.makeText(mContext, "不能兑换梦想豆！", Toast.LENGTH_SHORT).show();
			}
		break;
		}
	}
}
