/*
 * An account and password form used for either login or binding, chosen by the call_type intent
 * extra. Both modes send the account as open_id and name and the password as token. Login adds a
 * platform parameter and uses request code 58; binding sets myglobal.firstParam and uses code 83.
 * Replies go to Input2NextHandler. A receiver registered in onCreate and unregistered in onDestroy
 * finishes this screen when the FinishActivity action is broadcast.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

public class Input2NextActivity extends MyBaseActivity implements View.OnClickListener{
	EditText accountInput,passwordInput;
	/**
	 * 0 means login and 1 means binding. Any other value keeps the layout's title and sends no
	 * request.
	 */
	int callType = 0;
	public Handler handler = new Input2NextHandler(this);
	MyBroadcastReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input2_next_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		accountInput = (EditText) findViewById(R.id.etAccount);
		passwordInput = (EditText) findViewById(R.id.etPassword);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		callType = getIntent().getIntExtra("call_type", 0);
        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        if (callType == 0) tvTitle.setText("梦想号登录");
        else if (callType == 1) tvTitle.setText("梦想号绑定");
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.FinishActivity");
		finishReceiver = new MyBroadcastReceiver();
	    // Paired with the unregisterReceiver call in onDestroy; removing either side leaves the
	    // registration unbalanced.
	    registerReceiver(finishReceiver,filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnNext:
				// The fields are compared without trimming, so input made only of spaces passes
				// these checks.
				if (accountInput.getText().toString().equals("")){
					Toast.makeText(this, "请输入梦想号！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (passwordInput.getText().toString().equals("")){
					Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
					break;
				}
				ApiRequest api = new ApiRequest();
				RequestParams params = new RequestParams();
				params.put("open_id", accountInput.getText().toString());
				params.put("token", passwordInput.getText().toString());
				params.put("name", accountInput.getText().toString());
				// call_type 0 logs in, 1 binds the account
				if (callType == 0){
					params.put("platform", "tehao");
					api.request(this,58, params,handler);
				}
				else if (callType == 1){
					// Binding passes the platform value through the shared myglobal.firstParam
					// instead of as a request parameter.
					myglobal.firstParam = "tehao";
					api.request(this,83, params,handler);
				}
				if (waitingBox != null)waitingBox.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
    public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does nothing if the intent or its action is null, or if mContext is null.
			if (intent != null && 
				intent.getAction() != null &&
				mContext != null){
				String action = intent.getAction();
				if (action.equals("com.star.mengxiang.action.FinishActivity")){
					Input2NextActivity.this.finish();
				}
			}   
		}   
	}
}
