/*
 * Shows an app-login confirmation screen. When launched with elsb_login 1 and no member logged in,
 * it opens splashActivity and closes. Otherwise it builds the screen and sends request 303 at
 * once, then sends request 304 when OK is pressed. Both replies go to handler, an
 * ElsbAccessHandler. The busy flag set before each request keeps OK from sending another 304 while
 * a request is pending.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class elsbAccessActivity extends MyBaseActivity implements View.OnClickListener {
	TextView appTitleView;
	TextView appDescView;

	
	/**
	 * Taken from the elsb_login extra; the default 0 skips the login check.
	 */
	int loginFlag=0;
	boolean loading=false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {      
		super.onCreate(savedInstanceState);
		// Stored user state is restored before the login check below reads memberInfo.
		org.selrivo.AppUtils.restoreUserState(mContext);
		loginFlag=getIntent().getIntExtra("elsb_login", 0);
		if (loginFlag==1&&myglobal.memberInfo.getMemberIdx().equals("")) {
			//未登陆跳转
			Intent intent=new Intent(elsbAccessActivity.this,splashActivity.class);
			startActivity(intent);
			finish();
		} else {
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.gold_access_activity);
	    	
	    	RelativeLayout backButton=(RelativeLayout)findViewById(R.id.btnBack);
	    	backButton.setOnClickListener(this);
	    	TextView titleView=(TextView)findViewById(R.id.tvTitle);
	    	titleView.setText("应用登录");
	    	Button cancelButton=(Button)findViewById(R.id.btnCancel);
	    	cancelButton.setOnClickListener(this);
	    	Button okButton=(Button)findViewById(R.id.btnOK);
	    	okButton.setOnClickListener(this);
	    	
	    
	    	ImageView photoView=(ImageView)findViewById(R.id.ivPhoto);
	    	String url=ApiRequest.imageBaseUrl+"file/game_2_config.jpg";
	    	((UIBaseActivity)mContext).imageLoader.displayImage(url, photoView, ((UIBaseActivity)mContext).optionsIcon);
	    	
			appTitleView=(TextView)findViewById(R.id.tvAppTitle);
			appDescView=(TextView)findViewById(R.id.tvAppDesc);
			appTitleView.setText("");
			appDescView.setText("");
			
			waitingBox=(RelativeLayout)findViewById(R.id.section_progress);
			waitingBox.bringToFront();
			waitingBox.setVisibility(View.GONE);
	
			// The flag is set before the first request, so a tap on OK during the initial load is
			// ignored until the reply clears it.
			this.setThread_flag(true);
			ApiRequest apiRequest=new ApiRequest();
	    	apiRequest.request(this, 303, null, handler);
			if (waitingBox!=null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
	   	}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Cancel returns RESULT_CANCELED while Back returns RESULT_OK; callers tell the two
			// apart only by this code.
			case R.id.btnCancel:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.btnBack:
				setResult(RESULT_OK);
				finish();
				break;
	    	case R.id.btnOK:
	    		if (this.getThread_flag()==false) {
	    			setThread_flag(true);
			    	ApiRequest apiRequest=new ApiRequest();
			    	apiRequest.request(this, 304, null, handler);
					if (waitingBox!=null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
	    		}
				break;
	    	default:
	    		break;
		}
	}
	
	/**
	 * Created as a field initializer during construction, so it exists before onCreate sends the
	 * first request.
	 */
	public Handler handler=new ElsbAccessHandler(this);
}
