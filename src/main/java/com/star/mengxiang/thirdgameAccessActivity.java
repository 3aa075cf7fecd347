/*
 * Shows an app-login screen for a game identified by the gameid extra. On start it loads the
 * game's image and sends request 512. OK sends request 513, Cancel returns RESULT_OK with
 * enable=false, and Back returns RESULT_CANCELED. handler, a ThirdGameAccessHandler, is passed to
 * both requests, and the busy flag keeps OK from sending another request while one runs.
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

public class thirdgameAccessActivity extends MyBaseActivity implements
		View.OnClickListener {

	TextView appTitleView;
	TextView appDescView;
	/**
	 * Value of the game_login extra; 1 together with no signed-in member sends the user to the
	 * splash screen.
	 */
	int gameLogin = 0;
	
	/**
	 * Value of the gameid extra; it selects the image and is sent as firstParam.
	 */
	int gameId = 0;

	boolean loginFlag = false;

	 public Handler handler = new ThirdGameAccessHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// User state is restored first because the sign-in check below reads memberInfo.
		AppUtils.restoreUserState(mContext);
		gameLogin = getIntent().getIntExtra("game_login", 0);
		gameId = getIntent().getIntExtra("gameid",0);

		// a game login without a signed-in user starts over from the splash screen
		if  (gameLogin == 1  &&  myglobal.memberInfo.getMemberIdx().equals("") )
		{
			Intent intent = new Intent(this, splashActivity.class);
			startActivity(intent);
			finish();
		}
		else{
		
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gold_access_activity);
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("应用登录");
		
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		
		  ImageView ivPhoto = (ImageView) findViewById(R.id.ivPhoto);  

		  	
		
			// The image URL is built from the game id; for example, gameId 7 gives imageBaseUrl +
			// "game/7.jpg".
			String url = ApiRequest.imageBaseUrl +"game/"+Integer.toString(gameId)+".jpg";
			
			((UIBaseActivity) mContext).imageLoader.displayImage(url, ivPhoto, ((UIBaseActivity) mContext).optionsIcon);
		  

			appTitleView = (TextView) findViewById(R.id.tvAppTitle);
			appDescView = (TextView) findViewById(R.id.tvAppDesc);  

			appTitleView.setText("");
			appDescView.setText("");

			// The busy flag is set before the detail request, so OK cannot send 513 until the flag
			// is cleared.
			setThread_flag(true);
			ApiRequest request = new ApiRequest();
			
			myglobal.firstParam = Integer.toString(gameId);

			request.request(this, 512,
					null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btnCancel:
		{
			Intent intent = new Intent();
			intent.putExtra("enable", false);
			setResult(RESULT_OK, intent);
			finish();
		}
			break;
		case R.id.btnOK:
			if (!getThread_flag()) {
				setThread_flag(true);
				ApiRequest request = new ApiRequest();

				request.request(this, 513, null,
						handler);
				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
