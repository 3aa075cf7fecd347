/*
 * Shows a title and body text passed in as intent extras, with a back button that closes the
 * screen. In onCreate it also registers a receiver for the
 * "com.star.mengxiang.action.FinishActivity" broadcast, so another screen can close this one by
 * sending that action. The receiver is unregistered in onDestroy, which pairs with the
 * registration in onCreate.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class introActivity extends UIBaseActivity implements View.OnClickListener {
	MyBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro_activity);
		Intent i1 = getIntent();
		String title = i1.getStringExtra("title");
		String content = i1.getStringExtra("content");
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		TextView tvContent = (TextView) findViewById(R.id.tvContent);
		tvContent.setText(content);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.star.mengxiang.action.FinishActivity");
		receiver = new MyBroadcastReceiver();
		// Registered here and unregistered in onDestroy; both must stay in these two methods, or
		// the receiver outlives the activity or unregistering fails.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver); 
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {  
			// Checks intent, action and mContext for null before comparing, and skips the
			// broadcast if any is missing.
			if (intent != null && intent.getAction()!=null && mContext != null) {
				String action = intent.getAction();
				if(action.equals("com.star.mengxiang.action.FinishActivity")) {
					finish();
				}
			}
		}
	}
}
