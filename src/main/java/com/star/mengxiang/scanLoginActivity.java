/*
 * Asks the user to confirm or cancel a web login identified by the loginIdx and confirmCode extras
 * from the launching intent. Either button copies both values into myglobal.firstParam and
 * secondParam, sends ApiRequest code 510 to confirm or 511 to cancel with loginHandler taking the
 * reply, and shows the progress overlay.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class scanLoginActivity extends MyBaseActivity implements View.OnClickListener {

	private String loginIdx;
	private String confirmCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scan_login_activity);

		Intent intent = this.getIntent();
		this.loginIdx = intent.getStringExtra("loginIdx");
		this.confirmCode = intent.getStringExtra("confirmCode");

		RelativeLayout btnBack = (RelativeLayout)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView title = (TextView)this.findViewById(R.id.tvTitle);
		title.setText("登录网页");

		waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(RelativeLayout.GONE);
		
		Button btnOK = (Button)this.findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		
		Button btnCancel = (Button)this.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			// While the thread flag stays set, another tap sends no second request.
			if (!this.getThread_flag())
			{
				this.setThread_flag(true);
				// The request is made with null parameters, so these values must be in myglobal
				// before request is called.
				myglobal.firstParam = this.loginIdx;
				myglobal.secondParam = this.confirmCode;
				ApiRequest aq = new ApiRequest();
				aq.request(mContext, 510, null, loginHandler);

				if (this.waitingBox != null)
					this.waitingBox.setVisibility(RelativeLayout.VISIBLE);
			}
			break;
		case R.id.btnCancel:
			if (!this.getThread_flag())
			{
				this.setThread_flag(true);
				myglobal.firstParam = this.loginIdx;
				myglobal.secondParam = this.confirmCode;
				ApiRequest aq = new ApiRequest();
				aq.request(mContext, 511, null, loginHandler);
				if (this.waitingBox != null)
					this.waitingBox.setVisibility(RelativeLayout.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * Built with this activity when the object is constructed, so it exists before any button can
	 * send a request.
	 */
	public Handler loginHandler = new ScanLoginHandler(this);
}
