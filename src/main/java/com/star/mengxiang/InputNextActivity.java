/*
 * Drives a one-field form reused by seven flows. In onCreate, the "call_type" extra picks the
 * title, prompt, empty-input hint and button label. In onClick, the flow's numbered ApiRequest is
 * sent with the typed value, placed either in myglobal.firstParam and secondParam or in
 * RequestParams. Every request shows waitingBox and hands its response to handler, an
 * InputNextHandler. The screen closes on the back button, when a screen started with request code
 * 21 returns, or when the FinishActivity broadcast arrives; that receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class InputNextActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * These seven values are the accepted "call_type" extras, and onCreate and onClick both branch
	 * on them, so a new flow needs a branch in each. A value outside 0–6 matches no branch: the
	 * layout's default labels stay and Next sends no request.
	 */
	public static int typeBindPhone        = 0; // 绑定手机
	public static int typeBindEmail        = 1; // 绑定邮箱
	public static int typeLogin       	   = 2; // 汇长卡登录
	public static int typeBindPhoneVerify  = 3; // 绑定手机->验证码
	public static int typeRecharge         = 4; // 汇长卡充值
	public static int typeRegisterPhone    = 5; // 手机注册
	public static int typeRegisterVerify   = 6; // 手机注册->验证码
	
	int callType            = 0;
	EditText phoneInput     = null;
	String   hintMessage    = null;
	
	/**
	 * Only the two verify flows fill this, from the "phone" extra of the starting intent. It is
	 * sent as firstParam with request 81, or as the phoneNumber field with request 466.
	 */
	String phoneNumber = null;
	
	MyBroadcastReceiver finishReceiver;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_next_activity);

		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle       = (TextView)findViewById(R.id.tvTitle);
		TextView tvDesc        = (TextView)findViewById(R.id.tvDesc);
		
		Button btnNext     = (Button)findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		
		phoneInput     = (EditText)findViewById(R.id.etPhoneNumber);
		
		// 等待标记
		waitingBox         = (RelativeLayout)findViewById(R.id.section_progress);
		// Brought to front so the overlay covers the form; it stays hidden until one of the
		// requests in onClick is sent.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		Intent intent = getIntent();
	    // A missing extra reads as 0, so the screen falls back to the phone-binding flow.
	    callType      = intent.getIntExtra("call_type", 0);
	    if (callType == typeBindPhone) {
	    	tvTitle.setText("绑定手机");
	    	tvDesc.setText("请输入手机号码");
	    	hintMessage = "请输入手机号码！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeBindEmail) {
	    	tvTitle.setText("绑定邮箱");
	    	tvDesc.setText("请输入E-mail地址");
	    	hintMessage = "请输入E-mail地址！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeLogin) {
	    	tvTitle.setText("汇长卡登录");
	    	tvDesc.setText("请输入汇长卡密码");
	    	hintMessage = "请输入汇长卡密码码！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeBindPhoneVerify) {
	    	tvTitle.setText("绑定手机");
	    	phoneNumber = intent.getStringExtra("phone");
	    	tvDesc.setText("请输入验证码");
	    	hintMessage = "请输入验证码！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeRecharge) {
	    	tvTitle.setText("汇长卡充值");
	    	tvDesc.setText("请输入汇长卡密码");
	    	hintMessage = "请输入汇长卡密码！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeRegisterPhone) {
	    	tvTitle.setText("手机注册");
	    	tvDesc.setText("请输入手机号码");
	    	hintMessage = "请输入手机号码！";
	    	btnNext.setText("下一步");
	    } else if (callType == typeRegisterVerify) {
	    	tvTitle.setText("手机注册");
	    	phoneNumber = intent.getStringExtra("phone");
	    	tvDesc.setText("请输入验证码");
	    	hintMessage = "请输入验证码！";
	    	btnNext.setText("注 册");
	    }
	    
	    // Any sender of this action closes the screen, even when it is not in front. This
	    // registration is paired with the unregister in onDestroy; dropping the registration makes
	    // that unregister call throw.
	    IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.star.mengxiang.action.FinishActivity"); 
        finishReceiver = new MyBroadcastReceiver();
        registerReceiver(finishReceiver, intentFilter); //注册某个广播过滤器  
    };
    
    @Override
	protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    };
    
	/**
	 * 添加事件动作.
	 */
	@Override
	public void onClick(View source) {
		
		switch (source.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnNext:
			// Only the exact empty string is rejected: input of spaces passes and is sent as
			// typed. The Toast shows the per-flow hintMessage set in onCreate.
			if (phoneInput.getText().toString().equals("")) {
				Toast.makeText(this, hintMessage, Toast.LENGTH_SHORT).show();
			} else {
				// The soft keyboard is hidden only when some view has focus, since
				// getCurrentFocus() supplies the window token.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				if (callType == typeBindPhone) {
		    		// Phone binding and phone registration both send request 80 with the number in
		    		// myglobal.firstParam; they differ only in which screen the handler opens
		    		// next.
		    		myglobal.firstParam = phoneInput.getText().toString();
		    		ApiRequest apiRequest = new ApiRequest();
		    		apiRequest.request(this, 80, null, handler); // 给指定手机发验证码
		    		if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeBindEmail){
					// Email binding passes the address in RequestParams under "emailAddress"
					// instead of through myglobal, so it leaves firstParam untouched.
					RequestParams requestParams = new RequestParams();
					ApiRequest apiRequest = new ApiRequest();
					requestParams.put("emailAddress", phoneInput.getText().toString());
					apiRequest.request(this, 82, requestParams, handler); // 给指定邮箱发验证码
			    	if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeLogin){
					// The typed card password travels in myglobal.firstParam. Login uses request
					// 84, and recharge below uses 79 with the same shape.
					myglobal.firstParam = phoneInput.getText().toString();
		    		ApiRequest apiRequest = new ApiRequest();
		    		apiRequest.request(this, 84, null, handler); // 汇长卡登录
			    	if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeBindPhoneVerify) {
					// Verification needs both values: firstParam is the number from the "phone"
					// extra and secondParam is the typed code.
					myglobal.firstParam = phoneNumber;
					myglobal.secondParam = phoneInput.getText().toString();
		    		ApiRequest apiRequest = new ApiRequest();
		    		apiRequest.request(this, 81, null, handler); // 绑定手机
			    	if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeRecharge) {
					myglobal.firstParam = phoneInput.getText().toString();
		    		ApiRequest apiRequest = new ApiRequest();
		    		apiRequest.request(this, 79, null, handler); // 汇长卡充值
			    	if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeRegisterPhone){
					myglobal.firstParam = phoneInput.getText().toString();
		    		ApiRequest apiRequest = new ApiRequest();
		    		apiRequest.request(this, 80, null, handler); // 给指定手机发验证码
		    		if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				} else if (callType == typeRegisterVerify){
					// Registration verification sends the number and the typed code as the form
					// fields "phoneNumber" and "phoneCode" with request 466, not through myglobal.
					RequestParams requestParams = new RequestParams();
					ApiRequest apiRequest = new ApiRequest();
					requestParams.put("phoneNumber", phoneNumber);
					requestParams.put("phoneCode", phoneInput.getText().toString());
					apiRequest.request(this, 466, requestParams, handler); // 给指定手机注册
			    	if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
    };
	
	/**
	 * 添加事件处理.
	 */
	public Handler handler = new InputNextHandler(this);
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A screen started with request code 21 closes this one when it returns, whatever its
		// resultCode.
		if (requestCode == 21) {
			finish();
		} 
    }
	
	/**
	 * Finishes the activity on the FinishActivity broadcast and ignores every other action.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver{  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            // Drops null intents or actions, and also does nothing while the base class's mContext
            // is null.
            if (intent == null || intent.getAction() == null || mContext == null) return;  
              
            if (intent.getAction().equals("com.star.mengxiang.action.FinishActivity")) {
            	finish();
            } 
        }  

    }
}
