/*
 * Sell-order screen for one of two assets, chosen by the tradeType extra: the default type sells
 * 梦想币 counted in 枚, and any other value sells 梦想股 counted in 股. Price, amount and total limits
 * plus the fee rate come from intent extras, and the net total is shown for the entered values.
 * Pressing OK checks the balance and limits, then either opens phone binding (request 22) or sends
 * request 73 about the pay password. Once a password is known, goContact sends sell request 427.
 * Both network calls are guarded by the thread flag, so nothing new is sent while it is set.
 */
package com.star.mengxiang;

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

public class sellMDCActivity extends MyBaseActivity implements View.OnClickListener  {
	EditText priceEdit;
	EditText countEdit;
	TextView recommendText;
	TextView maxText;
	TextView totalText;
	TextView tradeRateText;
	TextView availableText;
	
	TextView seekPercentText;
	SeekBar seekBar;
	
	/**
	 * These limits are read from the intent in onCreate. A missing extra gives 0, so a missing
	 * highPrice, highAmount or highTotal makes every positive value fail its upper check.
	 */
	double recommendPrice;
	double tradeRate;
	double lowPrice;
	double lowTotal;
	double lowAmount;
	double highPrice;
	double highTotal;
	double highAmount;
	
	boolean submitting = false;
	
	int selectedIndex = 0;
	
	ConfirmInputDialog payDialog = null;
	
	int tradeType = 0;
	String unitName = "枚";
	String assetName = "梦想币";
	public Handler handler = new SellMDCHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sell_mdc_activity);
	
		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		
		TextView tvUnit1 = (TextView)findViewById(R.id.tvUnit1);
		TextView tvUnit2 = (TextView)findViewById(R.id.tvUnit2);
		TextView tvUnit3 = (TextView)findViewById(R.id.tvUnit3);
		TextView tvUnit4 = (TextView)findViewById(R.id.tvUnit4);
		
		priceEdit = (EditText) findViewById(R.id.etPrice);
		
		recommendPrice = getIntent().getDoubleExtra("recommend", 0);
		tradeRate = getIntent().getDoubleExtra("percent", 0);

		lowPrice = getIntent().getDoubleExtra("lowPrice", 0);
		lowTotal = getIntent().getDoubleExtra("lowTotal", 0);
		lowAmount = getIntent().getDoubleExtra("lowAmount", 0);

		highPrice = getIntent().getDoubleExtra("highPrice", 0);
		highTotal = getIntent().getDoubleExtra("highTotal", 0);
		highAmount = getIntent().getDoubleExtra("highAmount", 0);

		tradeType = getIntent().getIntExtra("tradeType", jiaoyiTabActivity.tradeTypeDefault);
		
		
		if(tradeType == jiaoyiTabActivity.tradeTypeDefault){
			assetName = "梦想币";
			unitName = "枚";
			
			tvUnit4.setText("可用MDC：");
		}else{
			assetName = "梦想股";
			
			unitName = "股";
			
			tvUnit4.setText("可用MXG：");
		}
		title.setText("卖出"+assetName);
		
		tvUnit1.setText("元/"+unitName);
		tvUnit2.setText(unitName);
		tvUnit3.setText(unitName);
		
		priceEdit.setHint("此出价为1"+unitName+"的价格");
		
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		priceEdit.setFilters(new InputFilter[]{new SellMDCAmountFilter(this, false, true)}); 

		
		countEdit = (EditText) findViewById(R.id.etCount);
		countEdit.setFilters(new InputFilter[]{new SellMDCRateFilter(this, false, true)}); 

		recommendText = (TextView)findViewById(R.id.tvRecommend);
		maxText = (TextView)findViewById(R.id.tvMax);

		totalText = (TextView)findViewById(R.id.tvTotal);
		
		tradeRateText = (TextView)findViewById(R.id.tvTradeRate);
		availableText = (TextView)findViewById(R.id.tvAvailMDC);
		
		seekPercentText = (TextView)findViewById(R.id.tvSeekPercent);
		
		seekBar = (SeekBar) findViewById(R.id.sbSeek);
		
		
		// Called before the wallet balances are read below for the available and maximum labels.
		org.selrivo.AppUtils.syncNuts(mContext);
		org.selrivo.AppUtils.syncMxg(mContext);

		
		tradeRateText.setText(org.selrivo.AppUtils.formatDecimalStr(tradeRate, 3));
		
		// For the default asset, the suggested price is shown with 2 decimals and the balance with
		// 3; the other asset uses 4 and 1.
		if(tradeType == jiaoyiTabActivity.tradeTypeDefault){
			recommendText.setText(org.selrivo.AppUtils.formatDecimalStr(recommendPrice, 2));
			availableText.setText(org.selrivo.AppUtils.formatDecimalStr(myglobal.wallet.getNuts(), 3));
			maxText.setText(org.selrivo.AppUtils.formatDecimalStr(myglobal.wallet.getNuts(), 3));
		}else{
			recommendText.setText(org.selrivo.AppUtils.formatDecimalStr(recommendPrice, 4));
			availableText.setText(org.selrivo.AppUtils.formatDecimalStr(myglobal.wallet.getMxg(), 1));
			maxText.setText(org.selrivo.AppUtils.formatDecimalStr(myglobal.wallet.getMxg(), 1));
		}
		
		
		
		Button btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);

		
		
		priceEdit.addTextChangedListener(new SellMDCFirstTextWatcher(this));
		countEdit.addTextChangedListener(new SellMDCSecondTextWatcher(this));

		
		
		seekBar.setMax(100);

		
		seekBar.setOnSeekBarChangeListener(new SellMDCSeekBarListener(this));
		
	}
	
	
	/**
	 * Shows the net proceeds as count × price × (100 − tradeRate) × 0.01. Example: price 2.5,
	 * count 100 and tradeRate 0.5 give 100 × 2.5 × 0.995 = 248.75. Unless both parsed values are
	 * above zero, the label is cleared.
	 */
	void updateTotal() {
		String sPrice = priceEdit.getText().toString().trim();
		String sCount = countEdit.getText().toString().trim();
		double price = org.selrivo.AppUtils.parseDoubleSafe(sPrice);
		double count = org.selrivo.AppUtils.parseDoubleSafe(sCount);
		
		if(price>0&&count>0){
			// amount received after the trade fee is deducted
			double total = org.selrivo.AppUtils.multiplyPrecise(count, org.selrivo.AppUtils.multiplyPrecise(price, org.selrivo.AppUtils.multiplyPrecise(100-tradeRate, 0.01)));
			
			if(tradeType == jiaoyiTabActivity.tradeTypeDefault){
				totalText.setText(org.selrivo.AppUtils.formatDecimal(total, 2));
			}else{
				totalText.setText(org.selrivo.AppUtils.formatDecimal(total, 4));
			}
			
		}else{
			totalText.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		double haveAmount = 0;
		
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
		break;
		
		
		case R.id.btnOK:
			
			// The same sync calls as in onCreate run again before the balance is read for this
			// check.
			AppUtils.syncNuts(mContext);
			AppUtils.syncMxg(mContext);
			
			
			if(tradeType == jiaoyiTabActivity.tradeTypeDefault){
				haveAmount = myglobal.wallet.getNuts();
			}else{
				haveAmount = myglobal.wallet.getMxg();
			}
			
			if(haveAmount<=0){
				Toast.makeText(mContext, "您没有"+assetName+"！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			
			// Checks run in a fixed order, and the first failure shows a toast and returns:
			// balance, price present, price range, amount present, amount range, amount against
			// balance, then total range.
			String sPrice = priceEdit.getText().toString().trim();
			
			double price = org.selrivo.AppUtils.parseDoubleSafe(sPrice);
			
			if(price<=0){
				Toast.makeText(mContext, "请输入卖出价格！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(price<lowPrice){
				Toast.makeText(mContext, "卖出最低价格为"+lowPrice+"元，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(price>highPrice){
				Toast.makeText(mContext, "卖出最高价格为"+highPrice+"元，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			
			
			// This is only a warning. A price under 90% of the suggestion, e.g. below 9 when the
			// suggestion is 10, still continues to the amount checks.
			if(price<recommendPrice*0.90f){
				Toast.makeText(mContext, "您的出价低于建议价10%了哦！", Toast.LENGTH_SHORT).show();
			}
			
			String sCount = countEdit.getText().toString().trim();
			
			double count = org.selrivo.AppUtils.parseDoubleSafe(sCount);
			if(count<=0){
				Toast.makeText(mContext, "请输入卖出数量！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(count<lowAmount){
				Toast.makeText(mContext, "卖出最少数量为"+lowAmount+unitName+"，请重新输入！", Toast.LENGTH_SHORT).show();

				return;
			}
			if(count>highAmount){
				Toast.makeText(mContext, "卖出最多数量为"+highAmount+unitName+"，请重新输入！", Toast.LENGTH_SHORT).show();

				return;
			}
			
			
			
			if(haveAmount<count){
				Toast.makeText(mContext, "您的"+assetName+"不够！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The total limits apply to the net amount after the fee, the same value updateTotal
			// shows.
			double total = org.selrivo.AppUtils.multiplyPrecise(count, org.selrivo.AppUtils.multiplyPrecise(price, org.selrivo.AppUtils.multiplyPrecise(100-tradeRate, 0.01)));
			if(total<lowTotal){
				Toast.makeText(mContext, "卖出最低总价为"+lowTotal+"元，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(total>highTotal){
				Toast.makeText(mContext, "卖出最高总价为"+highTotal+"元，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			// a phone number has to be bound before selling
			if(myglobal.memberInfo.getPhoneNumber().equals("")){
				// Result code 22 comes back to onActivityResult, which continues with
				// checkPayPassword only on RESULT_OK.
				Intent intent2 = new Intent(mContext, banddingshoujiActivity.class);
				startActivityForResult(intent2, 22);
			}else{
				checkPayPassword();
			}
			
			
			
			break;
			
			
		case R.id.btn_confirm_ok:
			
			// An empty password keeps the dialog open. A non-empty one is stored in
			// myglobal.payPassword, which goContact sends as orderPass.
			if(!payDialog.inputView.getText().toString().equals("")){
				myglobal.payPassword = payDialog.inputView.getText().toString();
				payDialog.dismiss();
				
				goContact();
			}else{
				Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.btn_confirm_no:
			payDialog.dismiss();
		break;
		}
	}
	
	/**
	 * Sends request 73 with no parameters and shows the progress box; SellMDCHandler receives the
	 * answer. If the thread flag is already set, nothing is sent.
	 */
	void checkPayPassword(){
		if(!this.getThread_flag()){
			this.setThread_flag(true);

			
			ApiRequest request = new ApiRequest();

			request.request(this, 73, null, handler);// 支付密码
			
			
			if(waitingBox != null){
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * Builds the sell order from the trimmed field text, not the parsed numbers, plus the stored
	 * pay password, and tags the request with tradeType as its category. It is guarded by the same
	 * thread flag as checkPayPassword.
	 */
	void goContact(){
		
		if(!this.getThread_flag()){
			this.setThread_flag(true);

			ApiRequest request = new ApiRequest();

			RequestParams params = new RequestParams();
			
			String sPrice = priceEdit.getText().toString().trim();
			String sCount = countEdit.getText().toString().trim();
			
			params.put("sellCost", sPrice);
			params.put("sellAmount", sCount);
			params.put("orderPass", myglobal.payPassword);
			
			
			request.category = ""+tradeType;
			request.request(mContext, 427, params, handler);//create sell		
			

			
			if(waitingBox != null){
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // On RESULT_OK, request 4 continues straight to goContact and request 22 goes back to the
	    // password check. Any other result code for either shows that the asset cannot be sold.
	    switch(requestCode) {

		case 4:
			if(resultCode == RESULT_OK){
				goContact();
			}else{
				Toast.makeText(mContext, "不能卖出"+assetName+"！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 22:
			if(resultCode == RESULT_OK){
				checkPayPassword();
			}else{
				Toast.makeText(mContext, "不能卖出"+assetName+"！", Toast.LENGTH_SHORT).show();
			}
			
		break;
	    }
	}

}
