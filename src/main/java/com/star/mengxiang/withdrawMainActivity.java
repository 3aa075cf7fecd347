/*
 * The withdrawal menu screen. The bank and account buttons each send request 418 with a type code
 * in firstParam and remember that code in selectedType for the reply handler. The log button
 * clears the shared recharge list and sends request 420. Each request is guarded by the thread
 * flag and shows the waiting overlay until the handler hides it.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class withdrawMainActivity extends MyBaseActivity implements android.view.View.OnClickListener {
	/**
	 * Holds 0 for the bank card or 2 for the other button, matching the code sent in firstParam.
	 */
	int selectedType = 0;
	
	public Handler handler = new WithdrawMainHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.withdraw_activity);
		
		// header bar
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText( "\u4eba\u6c11\u5e01\u63d0\u73b0" );
		// end of header bar
		
		((LinearLayout)findViewById(R.id.btnBank)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnZhifubao)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnJilu)).setOnClickListener(this);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:	finish();	
											break;
			// A tap while a request is pending is ignored because the flag is still set.
			case R.id.btnBank:	if (!getThread_flag()) {
									setThread_flag(true);
									
									selectedType = 0;
									
									// bank list with type = "0"	
									myglobal.firstParam = "0";
									
									ApiRequest wr = new ApiRequest();	
									wr.request(mContext, 418, null, handler);
									if (null != waitingBox) {
										waitingBox.setVisibility(View.VISIBLE);
									}							
								}
							 	break;
			// Same request 418 as the bank button; only the type code "2" differs.
			case R.id.btnZhifubao:	if (!getThread_flag()) {
										setThread_flag(true);
										
										selectedType = 2;
										
										// zhifubao list with type = "2"						
										myglobal.firstParam = "2";
										
										ApiRequest wr = new ApiRequest();	
										wr.request(mContext, 418, null, handler);
										if (null != waitingBox) {
											waitingBox.setVisibility(View.VISIBLE);
										}							
									}	
									break;			
			case R.id.btnJilu:	// get all transfer list			
								if (!getThread_flag()) {
									setThread_flag(true);
									
									// The list is emptied before the request, so entries from an
									// earlier load are not mixed with the new reply.
									myglobal.rechargeItemList.clear();
									// myglobal.firstParam "1" is sent with the log request and must be
									// set before it is issued.
									myglobal.firstParam = "1";
									
									ApiRequest wr = new ApiRequest();	
									wr.request(mContext, 420, null, handler);
									if (null != waitingBox) {
										waitingBox.setVisibility(View.VISIBLE);
									}		
								}
								break;								
		}
	}
}
