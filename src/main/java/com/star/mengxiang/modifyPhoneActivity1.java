/*
 * Shows the bound phone number in masked form and moves the user from a first panel to a second,
 * where two buttons open modifyPhoneActivity3 in verify or unbind mode. The number arrives in the
 * "phoneNumber" extra, is kept in phoneNumber and is passed on unchanged, and this screen finishes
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

// step 1. 手机号码
public class modifyPhoneActivity1 extends MyBaseActivity implements View.OnClickListener{
	
	/**
	 * Replaced in onCreate by the "phoneNumber" extra, which is null if the caller did not supply
	 * it.
	 */
	String phoneNumber = "";
	LinearLayout stepOneLayout;
	LinearLayout stepTwoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view AFTER requestWindowFeature to ensure that it knows where to hide the title 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modifyphone_activity1);
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("更改手机号码");
        
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        
        Button btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        Button btnNonSMS = (Button)findViewById(R.id.btnNonSMS);
        btnNonSMS.setOnClickListener(this);
        Button btnSMS = (Button)findViewById(R.id.btnSMS);
        btnSMS.setOnClickListener(this);
        
        TextView tvPhone = (TextView)findViewById(R.id.tvPhone);
        tvPhone.setText("您绑定的手机是: " + maskPhone(phoneNumber));
        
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
		case R.id.btnNonSMS:
			// Finishing after startActivity means that going back from modifyPhoneActivity3 does
			// not return to this screen.
			intent = new Intent(mContext, modifyPhoneActivity3.class);
			intent.putExtra("page_type", modifyPhoneActivity3.TYPE_VERIFY);
			intent.putExtra("phoneNumber", phoneNumber);
			startActivity(intent);
			finish();
			break;
		case R.id.btnSMS:
			intent = new Intent(mContext, modifyPhoneActivity3.class);
			intent.putExtra("page_type", modifyPhoneActivity3.TYPE_UNBIND);
			intent.putExtra("phoneNumber", phoneNumber);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
		
	}
    
    /**
     * Keeps the first two characters and the last, e.g. "13812345678" gives "13********8". One to
     * three characters give the first one plus four stars, as "123" gives "1****". Null and empty
     * input come back unchanged.
     */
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
    
    
}
