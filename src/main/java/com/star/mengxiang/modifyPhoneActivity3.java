/*
 * Runs a phone code flow in one of three modes chosen by the "page_type" extra: verify, unbind or
 * bind. The mode sets the title and the label of bindButton, and decides whether the number is the
 * masked one passed in as "phoneNumber" or one typed into phoneInput. btnGetCode sends request 514
 * with the number in RequestParams. bindButton instead puts the number and the typed code into
 * myglobal.firstParam and secondParam and sends a mode-specific request with no params. Both paths
 * report to responseHandler, show the waiting overlay and are gated by the inherited thread flag,
 * so no new request starts while it is set.
 */
package com.star.mengxiang;

import android.content.Intent;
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
import org.selrivo.AppUtils;

// 手机验证、解绑或绑定
public class modifyPhoneActivity3 extends MyBaseActivity implements View.OnClickListener{

	
	/**
	 * Any pageType other than TYPE_VERIFY or TYPE_UNBIND falls through to the bind branches.
	 */
	public static int TYPE_VERIFY = 0;
	public static int TYPE_UNBIND = 1;
	public static int TYPE_BIND = 2;
	
	String phoneNumber = "";
	TextView phoneNumberLabel;
	
	EditText phoneInput;
	EditText codeInput;
	
	Button getCodeButton;
	Button bindButton;
	
	int pageType = TYPE_VERIFY;
	/**
	 * Trimmed text of phoneInput when a code was requested. It is taken from the field even in
	 * unbind mode, where the field is hidden.
	 */
	String pendingPhone = "";
	
	Handler handler = new Handler();
	/**
	 * Removed from handler in onDestroy, so a pending post cannot run against a destroyed
	 * activity.
	 */
	Runnable timeoutTask = new PhoneCodeCountdown(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        //set content view AFTER requestWindowFeature to ensure that it knows where to hide the title 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modifyphone_activity3);
        
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        // Defaults to TYPE_VERIFY when the extra is missing.
        pageType = intent.getIntExtra("page_type", TYPE_VERIFY);
        
        if (pageType == TYPE_VERIFY)
        	tvTitle.setText("手机验证");
        else if (pageType == TYPE_UNBIND)
        	tvTitle.setText("解绑手机");
        else
        	tvTitle.setText("绑定手机");
        
        
        getCodeButton = (Button)findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(this);

        bindButton =(Button)findViewById(R.id.btnBind);
        bindButton.setOnClickListener(this);
        
        phoneNumberLabel = (TextView)findViewById(R.id.tvPhoneNumber);
        phoneInput = (EditText)findViewById(R.id.etPhoneNumber);
        codeInput = (EditText)findViewById(R.id.etCode);
        if (pageType == TYPE_VERIFY) {
        	phoneNumberLabel.setVisibility(View.GONE);
        	phoneInput.setVisibility(View.VISIBLE);
        	bindButton.setText("下一步");
        }
        else if (pageType == TYPE_UNBIND) {
        	// In unbind mode the number comes from the caller, so it is shown masked and cannot be
        	// edited.
        	phoneNumberLabel.setText("手机号码： " + maskPhone(phoneNumber));
        	phoneNumberLabel.setVisibility(View.VISIBLE);
        	phoneInput.setVisibility(View.GONE);
        	bindButton.setText("解绑");
        }
        else {
        	phoneNumberLabel.setVisibility(View.GONE);
        	phoneInput.setVisibility(View.VISIBLE);
        	bindButton.setText("绑定");
        }
        
        // Inherited overlay, brought in front of the form and kept hidden until a request is sent.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeoutTask);
    }
    
    @Override
	public void onClick(View v) {
    	
    	RequestParams params; 
    	ApiRequest request;
    	
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnGetCode:
			params = new RequestParams(); 
	        if (pageType == TYPE_UNBIND) {
	        	params.put("phoneNumber", phoneNumber);
	        }
	        else {
	        	// A break inside this if leaves the switch, so invalid input sends nothing and
	        	// leaves the busy flag untouched.
	        	if (phoneInput.getText().toString().trim().equals("")) {
	        		Toast.makeText(mContext, "请输入新手机号码。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	else if (!AppUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
	        		Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	params.put("phoneNumber", phoneInput.getText().toString().trim());
	        }
	        
	        // The flag is set before the request and not cleared here. Until something clears it,
	        // later clicks pass validation and then do nothing.
	        if (getThread_flag() == false) {
	        	setThread_flag(true);
	        	pendingPhone = phoneInput.getText().toString().trim();
	        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        	// The keyboard is hidden only when a view has focus, since hiding it needs that
	        	// view's window token.
	        	if (getCurrentFocus() != null)
	        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        	
	        	request = new ApiRequest();
		        request.request(this, 514, params, responseHandler);
	        	if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
	        }
			break;
		case R.id.btnBind:
			// 号码和验证码经全局对象传给请求
	        if (pageType == TYPE_UNBIND) {
	        	// firstParam is written before the busy check, so a click while a request is
	        	// pending still overwrites it.
	        	myglobal.firstParam = phoneNumber;
	        }
	        else {
	        	if (phoneInput.getText().toString().trim().equals("")) {
	        		Toast.makeText(mContext, "请输入新手机号码。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	else if (!AppUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
	        		Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
	        		break;
	        	}
	        	myglobal.firstParam = phoneInput.getText().toString().trim();
	        }
	        
	        
	        if (getThread_flag() == false) {
	        	setThread_flag(true);
	        	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        	if (getCurrentFocus() != null)
	        		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        	// The code is stored as typed, without trimming and without a check for emptiness.
	        	myglobal.secondParam = codeInput.getText().toString();
	        	
	        	request = new ApiRequest();
	        	// The request id follows the mode: 515 for unbind, 516 for verify, 81 otherwise.
	        	// Params are null here, unlike the code request.
	        	if (pageType == TYPE_UNBIND)
	        		request.request(this, 515, null, responseHandler);
	        	else if (pageType == TYPE_VERIFY)
	        		request.request(this, 516, null, responseHandler);
	        	else
		        	request.request(this, 81, null, responseHandler);
	        	if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
	        }
			
			break;
		default:
			break;
		}
	}
    
   
    private String maskPhone(String phone) {
    	if (phone != null) {
    		if (phone.length() >= 1) {
    			if (phone.length() < 4) {
    				phone = phone.substring(0, 1) + "****";
    			}
    			else
    				phone = phone.substring(0, 2) + "********" + phone.substring(phone.length() - 1);
    		}
    	}
    		
    	return phone;
    }
    
    /**
     * Built during construction, so it is ready before any click even though it is declared after
     * onClick.
     */
    private Handler responseHandler = new ModifyPhoneActivityHandler(this);
    /**
     * Request code 21 ends this screen with RESULT_OK regardless of resultCode.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == 21){
	    	setResult(RESULT_OK);
			finish();
		}
    }
    
}
