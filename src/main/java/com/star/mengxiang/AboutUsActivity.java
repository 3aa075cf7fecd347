/*
 * Shows a fixed "about" screen in portrait with a title, a version label, a back button and four
 * buttons. Back closes the screen and btn_welcome opens welcomeActivity. The function-intro,
 * service and privacy buttons each start an ApiRequest with their own code and hand the reply to
 * AboutUsHandler. A shared thread flag lets only one of those requests run at a time, and the
 * waiting box shows while one runs. A receiver registered in onCreate and released in onDestroy
 * closes the screen when a FinishActivity broadcast arrives.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import org.selrivo.ApiRequest;

public class AboutUsActivity extends UIBaseActivity implements View.OnClickListener {

	MyBroadcastReceiver finishReceiver;
	/**
	 * Every ApiRequest started here replies to this handler, which is built around this activity.
	 */
	public Handler handler = new AboutUsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.options_about_us);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		InitTextViewByString(R.id.tvTitle, "关于我们");
		InitTextViewByString(R.id.tv_version, "3.0.2");
		
		this.InitButton(R.id.btn_func_intro);
		this.InitButton(R.id.btn_welcome);
		this.InitButton(R.id.btnService);
		this.InitButton(R.id.btnPrivacy);
		
		// The progress overlay starts hidden and is raised above its siblings, so it covers the
		// screen when a request makes it visible.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// Any sender of this action closes this screen; the receiver must stay registered until
		// onDestroy, which is its only release.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.FinishActivity");
		finishReceiver = new MyBroadcastReceiver();
		registerReceiver(finishReceiver, filter);

	}

	@Override
	protected void onDestroy(){
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_func_intro:
			// While the shared flag is set, taps on any of the three request buttons are ignored,
			// so a second tap cannot start a parallel request.
			if (getThread_flag())
				break;
			setThread_flag(true);

			// Code 4 with no parameters; its reply arrives through handler.
			new ApiRequest().request(this, 4, null, handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);

			break;
		case R.id.btn_welcome:
			intent = new Intent(mContext, welcomeActivity.class);
			startActivity(intent);
			break;
		case R.id.btnService:
			if (getThread_flag())
				break;
			setThread_flag(true);

			new ApiRequest().request(this, 380, null, handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);

			break;
		case R.id.btnPrivacy:
			if (getThread_flag())
				break;
			setThread_flag(true);

			new ApiRequest().request(this, 381, null, handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}
	
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The action is checked only when mContext is set, so without a context the broadcast
			// is ignored.
			if (intent != null && intent.getAction() != null && mContext != null) {
				if (intent.getAction().equals(
						"com.star.mengxiang.action.FinishActivity")) {
					finish();
				}
			}
		}
	}

}
