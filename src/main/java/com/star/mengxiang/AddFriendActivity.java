/*
 * Shows an "add friend" menu with four entries and a back button. Entry 1 opens SearchListActivity
 * in its typeSearchTehao mode, and entry 4 opens sametimeFriendActivity. Entries 2 and 3 start
 * ApiRequests with codes 35 and 331, whose replies go to AddFriendHandler. The shared thread flag
 * allows one such request at a time, and the waiting box is shown while it runs.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class AddFriendActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Both ApiRequests started from this screen deliver their replies here.
	 */
	private Handler handler = new AddFriendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_friend_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("添加朋友");

		LinearLayout button1 = (LinearLayout) findViewById(R.id.loButton1);
		button1.setOnClickListener(this);

		LinearLayout button2 = (LinearLayout) findViewById(R.id.loButton2);
		button2.setOnClickListener(this);
		
		LinearLayout button3 = (LinearLayout) findViewById(R.id.loButton3);
		button3.setOnClickListener(this);

		LinearLayout button4 = (LinearLayout) findViewById(R.id.loButton4);
		button4.setOnClickListener(this);
		
		// Hidden until a request starts; brought to the front so it covers the menu entries when
		// shown.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loButton1:
			intent = new Intent(mContext, SearchListActivity.class);
			intent.putExtra("call_type", SearchListActivity.typeSearchTehao);
			startActivity(intent);
			break;
		case R.id.loButton2:
			// A tap while a request is already running does nothing, so entries 2 and 3 cannot
			// overlap.
			if (getThread_flag())
				break;
			setThread_flag(true);
			
			// mContext is passed as the request context here, with no parameters.
			new ApiRequest().request(mContext, 35, null, handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			
			break;
		case R.id.loButton3:
			if (getThread_flag())
				break;
			setThread_flag(true);

			new ApiRequest().request(mContext, 331, null, handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			
			break;
		case R.id.loButton4:
			intent = new Intent(mContext, sametimeFriendActivity.class);
			startActivity(intent);
			break;

		}
	}

}
