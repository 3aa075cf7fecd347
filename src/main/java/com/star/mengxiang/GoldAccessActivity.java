/*
 * Shows an app-login confirmation screen. onCreate restores the user state. If the launch carries
 * gold_login 1 and the OAuth token is empty, it sends the user to the splash screen and finishes.
 * Otherwise it builds the screen, loads a configured image, sets the busy flag and sends request
 * 302 with the progress box shown. OK sends request 301 only when no request is flagged as
 * running. Cancel finishes with RESULT_CANCELED and Back with RESULT_OK. GoldAccessHandler
 * receives the request results.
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
import org.selrivo.AppUtils;

public class GoldAccessActivity extends MyBaseActivity implements View.OnClickListener{

	TextView titleView;
	TextView descView;
	int loginFlag = 0;
	boolean submitting = false;

	public Handler handler = new GoldAccessHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.restoreUserState(this.mContext);
		this.loginFlag = this.getIntent().getIntExtra("gold_login", 0);
		if (this.loginFlag == 1 && this.myglobal.memberInfo.getOauthToken().equals(""))
		{
			this.startActivity(new Intent(this, splashActivity.class));
			this.finish();
		}
		else
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.gold_access_activity);

			((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
			((TextView) findViewById(R.id.tvTitle)).setText("应用登录");
			((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
			((Button) findViewById(R.id.btnOK)).setOnClickListener(this);
			
			this.waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
			this.waitingBox.bringToFront();
			this.waitingBox.setVisibility(View.GONE);
			
		    ImageView ivAvatar = (ImageView) this.findViewById(R.id.ivPhoto);
		    String imgUrl = ApiRequest.imageBaseUrl + "file/game_1_config.jpg";
	        ((UIBaseActivity)this.mContext).imageLoader.displayImage(imgUrl, ivAvatar, ((UIBaseActivity)this.mContext).optionsIcon);

	        titleView = (TextView)findViewById(R.id.tvAppTitle);	        
	        descView = (TextView)findViewById(R.id.tvAppDesc);	        

	        // The flag is set before the request so that pressing OK does nothing until this first
	        // request is handled.
	        this.setThread_flag(true);
	        (new ApiRequest()).request(this, 302, null, this.handler);
			if (waitingBox != null){
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.btnBack:
			setResult(RESULT_OK); 			
			this.finish();
			break;
		case R.id.btnOK:
			if (this.getThread_flag()) return;
			this.setThread_flag(true);
	        (new ApiRequest()).request(this, 301, null, this.handler);
			if (waitingBox != null){
				waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
