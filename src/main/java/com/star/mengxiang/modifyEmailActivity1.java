/*
 * Shows the bound email address in masked form and moves the user from a first panel to a second,
 * where two buttons open modifyEmailActivity3 in verify or unbind mode. The address arrives in the
 * "email" extra, is kept in emailAddress and is passed on unchanged, and this screen finishes
 * itself after either hand-off.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 判断是否接收到邮件. 
public class modifyEmailActivity1 extends MyBaseActivity implements View.OnClickListener{
	
	/**
	 * Replaced in onCreate by the "email" extra, which is null if the caller did not supply one.
	 */
	String emailAddress = "";
	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view AFTER requestWindowFeature to ensure that it knows where to hide the title 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modifyemail_activity1);
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("更改邮箱");
        
        Intent intent = getIntent();
        emailAddress = intent.getStringExtra("email");
        
        Button btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        Button btnNonEmail = (Button)findViewById(R.id.btnNonEmail);
        btnNonEmail.setOnClickListener(this);
        Button btnEmail = (Button)findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(this);
        
        TextView tvPhone = (TextView)findViewById(R.id.tvPhone);
        tvPhone.setText("您绑定的邮箱是: " + maskEmail(emailAddress));
        
        // Step one starts visible and step two hidden. Only btnNext swaps them, and nothing in
        // this class swaps them back.
        stepOneLayout = (LinearLayout)findViewById(R.id.loStep1);
        stepTwoLayout =(LinearLayout)findViewById(R.id.loStep2);
        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
    }
    
    @Override
	public void onClick(View v) {
    	Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnNext:
			stepOneLayout.setVisibility(View.GONE);
			stepTwoLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btnNonEmail:
			// Both hand-off buttons finish this activity after starting the next one, so going
			// back from modifyEmailActivity3 does not return here.
			intent = new Intent(mContext, modifyEmailActivity3.class);
			intent.putExtra("page_type", modifyEmailActivity3.TYPE_VERIFY);
			intent.putExtra("email", emailAddress);
			startActivity(intent);
			finish();
			break;
		case R.id.btnEmail:
			intent = new Intent(mContext, modifyEmailActivity3.class);
			intent.putExtra("page_type", modifyEmailActivity3.TYPE_UNBIND);
			intent.putExtra("email", emailAddress);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
		
	}
    
    private String maskEmail(String mail) {
    	if (mail != null) {
    		int dotfirst = mail.lastIndexOf(".");
    		int at = mail.lastIndexOf("@");
    		if (dotfirst >= 0 && at >= 0) {
    			mail = mail.substring(0, 1) + "***" + "@" + "***" + mail.substring(dotfirst);
    		}
    	}
    		
    	return mail;
    }
    
    
}
