/*
 * Password recovery screen. Pressing next sends the trimmed ID card and phone entries as request
 * 6, or as request 98 when the call_type extra is 1, to FindPasswordHandler and shows the waiting
 * box. The request only goes out while the agreement toggle is on. A receiver for the
 * FinishActivity broadcast lets another screen close this one; it is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

public class wangjimimaActivity extends MyBaseActivity implements View.OnClickListener {
	EditText phoneInput, idCardInput;
	MyBroadcastReceiver receiver;
	/**
	 * Starts true, so the agreement counts as accepted before any tap.
	 */
	boolean agreed = true;
	ImageView agreeCheck;
	
	int callType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wangjimima_activity);

		// back button
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		
		// title
		TextView title = (TextView)findViewById(R.id.tvTitle);
		
		// 1 - payment password, otherwise login password
		callType = getIntent().getIntExtra("call_type", 0);
		
		if (callType == 1)
			title.setText("忘记支付密码");
		else
			title.setText("忘记密码");

		// button
		((Button) findViewById(R.id.btnNext)).setOnClickListener(this);
				
		agreeCheck = (ImageView)findViewById(R.id.chkAgree);
		agreeCheck.setOnClickListener(this);
		
		((LinearLayout) findViewById(R.id.loAgree)).setOnClickListener(this);
		
		phoneInput = (EditText)findViewById(R.id.etPhoneNumber);
		idCardInput = (EditText)findViewById(R.id.etIDCard);
        // waiting view
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        // broadcast receiver
        // create action filter
        IntentFilter filter = new IntentFilter();
        // The action string must match the sender's exactly; onReceive compares it again before
        // finishing.
        filter.addAction("com.star.mengxiang.action.FinishActivity");

        // create broadcast receiver
        receiver = new MyBroadcastReceiver();

        // register actions
        registerReceiver(receiver, filter);
	}
	
    @Override
    protected void onDestroy() {
        // un-register 
        unregisterReceiver(receiver);
        
        // The receiver is unregistered before super.onDestroy, pairing with the registration in
        // onCreate.
        super.onDestroy(); 
    }
    
	public Handler handler = new FindPasswordHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.loAgree:
		case R.id.chkAgree:
			// loAgree and chkAgree flip the same flag. Unticking clears the image with a null
			// bitmap, and ticking restores sel_icon.
			if (agreed) {
				agreed = false;
				agreeCheck.setImageBitmap(null);
			} else {
				agreed = true;
				agreeCheck.setImageResource(R.drawable.sel_icon);
			}
			break;
		case R.id.btnNext:
			// check agree
			if (agreed) {
				// check ID card and phone
				if (idCardInput.getText().toString().trim().equals("")) {
					Toast.makeText(mContext, "请输入您的身份证号码！", Toast.LENGTH_SHORT).show();
					break;
				} else if (phoneInput.getText().toString().trim().equals("")) {
					Toast.makeText(mContext, "请输入绑定的E-mail地址或者手机号！", Toast.LENGTH_SHORT).show();
					break;
				}   
				
		    	ApiRequest api = new ApiRequest();
		    	RequestParams params = new RequestParams();
		    	// The trimmed values are sent, matching what was validated.
		    	params.put("IDCard", idCardInput.getText().toString().trim());
		    	params.put("phone", phoneInput.getText().toString().trim());
		    	if (callType == 1)
		    		api.request(this, 98, params, handler);
		    	else
		    		api.request(this, 6, params, handler);
		    	
		    	// show waiting dialog
		    	if (waitingBox != null)
		    		waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * Stores the raw, untrimmed phone text under sms_phone in the private mxhPreferences file.
	 * commit writes synchronously.
	 */
	protected void saveSmsPhone() {
        SharedPreferences mPreferences = getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
        if (mPreferences != null) {
            SharedPreferences.Editor editor = mPreferences.edit();
            String sms_phone = phoneInput.getText().toString();
            editor.putString("sms_phone", sms_phone);
            editor.commit();
        } 
	}

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing happens if mContext is null; otherwise the matching action finishes the
            // activity.
            if (intent != null && intent.getAction() != null && mContext != null) {
                if (intent.getAction().equals("com.star.mengxiang.action.FinishActivity")) {
                	finish();
                }
            }
        }
    }	
}
