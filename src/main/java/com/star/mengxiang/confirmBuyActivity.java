/*
 * Shows the final order details and sends the purchase. onCreate reads product, price and callType
 * from the intent, shows the price in the unit for that type, and fires request 29 to
 * ConfirmBuyHandler. The OK button either pays in MXD at once, after a balance check, or sends
 * request 475 for other types. The confirm dialog stores the payment password, and
 * checkBalanceAndPay then calls submitPayment, which picks the endpoint by callType. The thread
 * flag marks a request in flight, and most click paths send nothing while it is set.
 * onActivityResult continues the flow after the password, phone-binding and address screens
 * return.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class confirmBuyActivity extends MyBaseActivity implements View.OnClickListener {
	
	TextView buyerNameText;
	TextView buyerPhoneText;
	TextView buyerAddressText;
	TextView buyerEmailText;
	TextView priceText;
	TextView unitText;
	TextView priceNutsText;
	LinearLayout addressLayout;
	/**
	 * While false, tapping the address row opens NewRecipientActivity instead of loading
	 * addresses. It becomes true when that screen returns RESULT_OK, in case 21.
	 */
	boolean hasAddress = true;

	TextView noticeText = null;
	
	EditText replyEdit = null;
	TextView okButton = null;
	
	/**
	 * Its buttons are handled in onClick without a null check, so the dialog must exist before
	 * btn_confirm_ok or btn_confirm_no can be clicked.
	 */
	ConfirmInputDialog confirmDialog = null;

	String productInfo = "";
	String productName = "";
	double totalPrice = 0.0;
	
	/**
	 * callType picks the price unit and the payment route: MXD pays through request 554, ORDER
	 * through 349, MDC through 405, and every other value through 347 with the type number sent as
	 * firstParam.
	 */
	public static int TYPE_DEFAULT = 0;
	public static int TYPE_SECOND = 1;
	public static int TYPE_THIRD = 2;
	public static int TYPE_ORDER = 3;
	public static int TYPE_MDC = 4;
	public static int TYPE_MXD = 5;
	
	int callType = TYPE_DEFAULT;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.confirm_buy_activity);
        
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);		
        
        TextView titleText = (TextView)findViewById(R.id.tvTitle);
		titleText.setText("确认信息");
		
		Intent intent = getIntent();
	    productInfo = intent.getStringExtra("productInfo");
	    productName = intent.getStringExtra("productName");
	    // The price arrives as a string extra and is parsed into totalPrice, which every balance
	    // check compares against.
	    totalPrice = AppUtils.parseDoubleSafe(intent.getStringExtra("totalProductPrice"));
	    callType = intent.getIntExtra("call_type", TYPE_DEFAULT);
	    
	    okButton = (TextView)findViewById(R.id.btnOK);
	    okButton.setOnClickListener(this);
	    
	    noticeText = (TextView)findViewById(R.id.tv_notice);
	    buyerNameText = (TextView)findViewById(R.id.tvBuyerName);
	    buyerPhoneText = (TextView)findViewById(R.id.tvBuyerPhone);
	    buyerAddressText = (TextView)findViewById(R.id.tvBuyerAddress);
	    buyerEmailText = (TextView)findViewById(R.id.tvBuyerEMail);
	    
	    priceText = (TextView)findViewById(R.id.tvPrice);
	    unitText = (TextView)findViewById(R.id.tvUnit);
	    priceNutsText = (TextView)findViewById(R.id.tvPriceNuts);
	    
	    addressLayout = (LinearLayout)findViewById(R.id.addressLayout);
	    addressLayout.setOnClickListener(this);
	    
	    replyEdit = (EditText)findViewById(R.id.et_reply);
	    
	    waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		noticeText.setText(productName);
		// MDC and MXD hide the second price line. MDC shows 3 decimals, MXD shows 8 through
		// formatDecimalStr, and all other types show yuan with 3 decimals.
		if (callType == TYPE_MDC) {
			priceNutsText.setVisibility(View.GONE);
			unitText.setText("枚MDC");
			priceText.setText(AppUtils.formatDecimal(totalPrice, 3));
		}
		else if (callType == TYPE_MXD) {
			priceNutsText.setVisibility(View.GONE);
			unitText.setText("MXD");
			priceText.setText(AppUtils.formatDecimalStr(totalPrice, 8));
		}
		else {
			priceNutsText.setVisibility(View.VISIBLE);
			unitText.setText("元");
			priceText.setText(AppUtils.formatDecimal(totalPrice, 3));
		}
		
	    
	    // The flag is set before request 29, so OK and address taps that check it do nothing until
	    // it is cleared.
	    setThread_flag(true);
	    ApiRequest api = new ApiRequest();
	    api.request(this, 29, null, handler);
	    if (waitingBox != null) 
	    	waitingBox.setVisibility(View.VISIBLE);
	    
	}
	
    Handler handler = new ConfirmBuyHandler(this);
    
    @Override
    public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.btnBack:
			this.finish();
			break;
			
		case R.id.btnOK:
		{
			// MXD skips the password dialog. With no address it clears the flag and only warns.
			// Otherwise it refreshes the MXD balance and refuses when the price is strictly
			// higher: a price of 5 against a balance of 3 shows the toast, while 5 against 5 goes
			// on.
			if (callType == TYPE_MXD) {
				if (!hasAddress) {
					setThread_flag(false);
					Toast.makeText(mContext, "没有收货地址！", Toast.LENGTH_SHORT).show();	
				}
				else {
					AppUtils.syncMxd(mContext);
					if (totalPrice > myglobal.wallet.getMxd()) {
	                	Toast.makeText(mContext, "您的梦想豆不够!", Toast.LENGTH_SHORT).show();
					}
					else if (getThread_flag() == false) {
						setThread_flag(true);
						RequestParams params = new RequestParams();
						params.put("productIdx", productInfo);
						params.put("recverName", myglobal.addressItem.getRecverName());
						params.put("recverAddress", myglobal.addressItem.getRecverAddress());
						params.put("recverPhone", myglobal.addressItem.getRecverPhone());
						params.put("recverEmail", myglobal.addressItem.getRecverEmail());
						params.put("recverContent", replyEdit.getText().toString());
						ApiRequest api = new ApiRequest();
						api.request(mContext, 554, params, handler);
						if (waitingBox != null) 
							waitingBox.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
	    		// Other types hide the keyboard first, then send request 475 only if no request is
	    		// in flight.
	    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  // 隐藏软键盘. 
	            if (getCurrentFocus() != null)
	            	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	            
	            if (getThread_flag() == false)
	            {
		            setThread_flag(true);
		            ApiRequest api = new ApiRequest();
		            api.request(mContext, 475, null, handler);
		            if (waitingBox != null) 
		            	waitingBox.setVisibility(View.VISIBLE);
	            }
			}
		}
		break;
			
		case R.id.addressLayout:
		{
			// With an address, request 28 fetches the list. Without one, the new-address screen is
			// opened and its result arrives as request code 21.
			if (hasAddress) {
	    		if (getThread_flag() == false)
	            {
		            setThread_flag(true);
		            ApiRequest api = new ApiRequest();
		            api.request(this, 28, null, handler);
		            if (waitingBox != null) 
		            	waitingBox.setVisibility(View.VISIBLE);
	            }
			}
			else {
				Intent intent = new Intent(this, NewRecipientActivity.class);
				intent.putExtra("call_type", 1);
				startActivityForResult(intent, 21);
			}
		}
		break;
		
		case R.id.btn_confirm_ok: {
			// An empty password is refused. A non-empty one is kept in myglobal.orderPassword,
			// where submitPayment reads it.
			if (!confirmDialog.inputView.getText().toString().equals("")) {
				myglobal.orderPassword = confirmDialog.inputView.getText().toString();
				confirmDialog.dismiss();
				
				checkBalanceAndPay();
			}
			else
				Toast.makeText(this, "请输入支付密码！", Toast.LENGTH_SHORT).show(); 
			}
			break;
			
		case R.id.btn_confirm_no:
			confirmDialog.dismiss();
			break;
		}
	}
	
	/**
	 * An empty phone number sends the user to phone binding with code 28. Its RESULT_OK leads to
	 * requestBuy in onActivityResult. getPhoneNumber must not return null here.
	 */
	final void bindPhoneThenBuy() {
		if (myglobal.memberInfo.getPhoneNumber().equals("")) {
			startActivityForResult(new Intent(mContext, banddingshoujiActivity.class), 28);
		}
		else {
        	if (getThread_flag() == false)
            {
				requestBuy();
            }			
		}
	}
	
	/**
	 * Sends request 73 with the busy flag set. Without an address it clears the flag and only
	 * warns.
	 */
	void requestBuy() {
		if (!hasAddress) {
			setThread_flag(false);
			Toast.makeText(mContext, "没有收货地址！", Toast.LENGTH_SHORT).show();	
		}
		else {
			setThread_flag(true);
			ApiRequest api = new ApiRequest();
			api.request(this, 73, null, handler);
			if (waitingBox != null) 
				waitingBox.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Refreshes the coin balance, then pays only if the price does not exceed it. For example, a
     * price of 10 with a balance of 10 proceeds, while a balance of 9.5 shows the shortage toast.
     */
    void checkBalanceAndPay() {
    	
    	AppUtils.syncNuts(mContext);
    	if (totalPrice > myglobal.wallet.getNuts()) {
        	Toast.makeText(mContext, "您的梦想币不足!", Toast.LENGTH_SHORT).show();
    	}
    	else {
    		submitPayment();
    	}

    }
    
    /**
     * Leaves firstParam and secondParam in myglobal, then sends the password and recipient
     * details. ORDER and MDC send the same fields to different endpoints without productInfo.
     * Other types add productInfo and store the type as text, so TYPE_SECOND gives "1".
     */
    void submitPayment() {
    	if (callType == TYPE_ORDER) {
	    	myglobal.firstParam = productInfo;
	    	// secondParam is the price in text form, for example 12.5 gives "12.5".
	    	myglobal.secondParam = totalPrice + "";
	    	
			RequestParams params = new RequestParams();
			params.put("orderPass", myglobal.orderPassword);
			params.put("recverName", myglobal.addressItem.getRecverName());
			params.put("recverAddress", myglobal.addressItem.getRecverAddress());
			params.put("recverPhone", myglobal.addressItem.getRecverPhone());
			params.put("recverEmail", myglobal.addressItem.getRecverEmail());
			params.put("recverContent", replyEdit.getText().toString());
			ApiRequest api = new ApiRequest();
			api.request(mContext, 349, params, handler);
			if (waitingBox != null) 
				waitingBox.setVisibility(View.VISIBLE); 
    	}
    	else if (callType == TYPE_MDC) {
	    	myglobal.firstParam = productInfo;
	    	myglobal.secondParam = totalPrice + "";
	    	
			RequestParams params = new RequestParams();
			params.put("orderPass", myglobal.orderPassword);
			params.put("recverName", myglobal.addressItem.getRecverName());
			params.put("recverAddress", myglobal.addressItem.getRecverAddress());
			params.put("recverPhone", myglobal.addressItem.getRecverPhone());
			params.put("recverEmail", myglobal.addressItem.getRecverEmail());
			params.put("recverContent", replyEdit.getText().toString());
			ApiRequest api = new ApiRequest();
			api.request(mContext, 405, params, handler);
			if (waitingBox != null) 
				waitingBox.setVisibility(View.VISIBLE); 
    	}
    	else {
	    	// secondParam is not set on this path, so it keeps its previous value.
	    	myglobal.firstParam = Integer.toString(callType);
	    	ApiRequest api = new ApiRequest();
	    	RequestParams params = new RequestParams();
			params.put("orderPass", myglobal.orderPassword);
			params.put("productInfo", productInfo);
			params.put("recverName", myglobal.addressItem.getRecverName());
			params.put("recverAddress", myglobal.addressItem.getRecverAddress());
			params.put("recverPhone", myglobal.addressItem.getRecverPhone());
			params.put("recverEmail", myglobal.addressItem.getRecverEmail());
			params.put("recverContent", replyEdit.getText().toString());
			api.request(this, 347, params, handler);
			if (waitingBox != null) 
				waitingBox.setVisibility(View.VISIBLE);
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Request code 4 pays with the stored payPassword after RESULT_OK. Code 28 retries the buy
    	// or refuses, 21 shows the new address, and 22 closes this screen.
    	switch(requestCode) {
    	case 4:
    		if (resultCode == Activity.RESULT_OK) {
    			myglobal.orderPassword = myglobal.payPassword;
    			checkBalanceAndPay();
   			
    		}
    		break;
    		
    	case 28:
    		if (resultCode == Activity.RESULT_OK) {
    			requestBuy();
   			
    		}
    		else {
    			Toast.makeText(mContext, "你不能兑换商品！", Toast.LENGTH_SHORT).show();
    		}
    		break;
    		
    		
    	case 21:
    		if (resultCode == Activity.RESULT_OK) {
    			hasAddress = true;
    			buyerNameText.setText(myglobal.addressItem.getRecverName());
   			    buyerPhoneText.setText(myglobal.addressItem.getRecverPhone());
   			    buyerAddressText.setText(myglobal.addressItem.getRecverAddress());
   			    buyerEmailText.setText(myglobal.addressItem.getRecverEmail());
   			    
    		}
    		break;
    	
    	// Whatever the result code, this screen reports RESULT_OK to its own caller and finishes.
    	case 22:
    		setResult(Activity.RESULT_OK);
    		this.finish();
    		break;
    		
    	}
    	
    	// The base class sees every result after the cases above have been handled.
    	super.onActivityResult(requestCode, resultCode, data);
     }
	

}
