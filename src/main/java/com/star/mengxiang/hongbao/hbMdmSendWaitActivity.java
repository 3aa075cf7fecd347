/*
 * Waiting screen shown after a send. It takes the product index, money type and amount from the
 * Intent and listens for the SendHongbaoMdm broadcast. It talks to the server through three
 * numbered requests that all report to handler: 810 (requestConnect), 808 (requestWaitStatus) and
 * 811 (requestConnectInfo). On each resume a PendingCheckTask is posted with a one-second delay. A
 * broadcast with at least three comma-separated fields updates the counts and starts a status
 * request. The back button and Back key open a cancel dialog, and confirming it sends 811 and
 * closes the screen.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.items.HbConnectItem;
import org.selrivo.items.HbLogItem;
import org.selrivo.widget.GifMovieView;

public class hbMdmSendWaitActivity extends MyBaseActivity implements View.OnClickListener
{
	public Handler handler = new MdmSendWaitHandler(this);
	
	/**
	 * A connectIdx of "" is sent as "0" by requestConnect, and both "" and "0" make
	 * requestConnectInfo return without a request; memberIdx and memberName feed showConnected.
	 */
	HbConnectItem connectItem = new HbConnectItem();
	HbLogItem logItem = new HbLogItem();
	String statusCode = "0";
	String productIdx = "0";
	int moneyType = 0;	// 0-人名币 1-梦想币 2-梦想股
	String amount = "0";

	/**
	 * Filled in broadcast order: field 0, then field 1 into acceptCount, then field 2 into
	 * requestCount.
	 */
	String resultState = "";
	String acceptCount = "0";		// 已接收数量
	String requestCount = "0";
	
	/**
	 * Visible at start; showConnected hides it and shows secConnected instead.
	 */
	RelativeLayout secWait;		// connecting
	LinearLayout secConnected;
	ImageView ivLogo;
	TextView tvName;
	
	MyBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.hb_mdm_send_waiting);
		
		// getStringExtra returns null when the extra is absent, which replaces the "0" defaults
		// above.
		productIdx = getIntent().getStringExtra("productIdx");
		moneyType = getIntent().getIntExtra("moneyType", 0);
		amount = getIntent().getStringExtra("amount");
		
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity instance.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.star.mengxiang.action.SendHongbaoMdm");
		
		receiver = new MyBroadcastReceiver();
		registerReceiver(receiver, iFilter);
		
		initViews();		
		
	} // end of onCreate
	
	@Override
	protected void onDestroy() {		
		// 取消注册广播信息
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	private void initViews()
	{
		RelativeLayout oBtnBack = (RelativeLayout)findViewById(R.id.btnBack);
		oBtnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.title_hongbao_31);	
		
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
		
        secWait = (RelativeLayout)findViewById(R.id.secWait);
        secWait.setVisibility(View.VISIBLE);
        secConnected = (LinearLayout)findViewById(R.id.secConnected);
        secConnected.setVisibility(View.GONE);
        ivLogo = (ImageView)findViewById(R.id.ivLogo);
        tvName = (TextView)findViewById(R.id.tvName);
        
        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gif1);
        gif1.setMovieResource(R.drawable.gif_send_wait);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Every resume posts a fresh task, so coming back to the screen schedules another check
		// one second later.
		new Handler().postDelayed(new PendingCheckTask(this), 1000);
	}

	void requestConnect()
	{
		// The delayed task can still run after finish, so the request is skipped once the activity
		// is closing.
		if(isFinishing())
		{
			return;
		}
		
		// 启动匹配
		if(!getThread_flag())
		{
			// requestConnect and requestWaitStatus share this flag, so while either is pending the
			// other does nothing; requestConnectInfo does not check it.
			setThread_flag(true);
			
			final ApiRequest api = new ApiRequest();
	        final RequestParams pParam = new RequestParams();
	        pParam.put("connectIdx", connectItem.connectIdx.equals("") ? "0" : connectItem.connectIdx);
	        pParam.put("productIdx", productIdx);
	        // Position comes from the shared myglobal location data at the moment of the call.
	        pParam.put("lat", myglobal.locationData.latitude);
	        pParam.put("lon", myglobal.locationData.longitude);
	        pParam.put("type", "0");
	        api.request(this, 810, pParam, handler);
		}
	}
	
	void requestConnectInfo()
	{
		if(connectItem.connectIdx.equals("") || connectItem.connectIdx.equals("0"))
			return;
		
		final ApiRequest api = new ApiRequest();
        final RequestParams pParam = new RequestParams();
        pParam.put("connectIdx", connectItem.connectIdx);
        api.request(this, 811, pParam, handler); 
	}
	
	void requestWaitStatus()
	{
		if(!getThread_flag())
		{
			setThread_flag(true);
			
			final ApiRequest api = new ApiRequest();
	        final RequestParams pParam = new RequestParams();
	        pParam.put("productIdx", productIdx);
	        api.request(this, 808, pParam, handler);
	        // Only the status request shows the progress box.
	        if(waitingBox != null)
	        	waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId()) 
		{
		case R.id.btnBack:
			showCancelDialog();
			break;
		case R.id.tvSend:
			finish();
			break;
		case R.id.tvComplete:
			finish();
			break;
		}
	}
	
	void showCancelDialog()
	{
		Intent it = new Intent(hbMdmSendWaitActivity.this, hbDlgActivity.class);
		it.putExtra("show_case", 6);
		startActivityForResult(it, 10); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK)
		{
			switch(requestCode)
			{
			case 10:
				// Sends 811 with the current connectIdx and closes right away; nothing on this
				// screen waits for the reply.
				requestConnectInfo();
				finish();
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key's down event opens the cancel dialog; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }     	
    
    void showConnected()
    {
    	secWait.setVisibility(View.GONE);
    	secConnected.setVisibility(View.VISIBLE);
    	// show logo and name
    	String logoUrl = ApiRequest.buildImageUrl(4, connectItem.memberIdx, (int) mContext.getResources().getDimension(R.dimen.memberIconSize2), (int) mContext.getResources().getDimension(R.dimen.memberIconSize2), 4);
		// The cast means mContext must be a UIBaseActivity here to reach its optionsPortrait
		// display options.
		imageLoader.displayImage(logoUrl, ivLogo, ((com.star.mengxiang.UIBaseActivity) mContext).optionsPortrait);
		
		tvName.setText(connectItem.memberName + "正在抢你的红包");
    }
    
    // receiver
    public class MyBroadcastReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if (intent != null && intent.getAction() != null && mContext != null) 
			{
				String pushdata = intent.getStringExtra("data");	
				if (pushdata == null)
					return;
				// E.g. data "1,3,5" sets resultState "1", acceptCount "3" and requestCount "5";
				// data with fewer than three fields is ignored.
				String[] parts = pushdata.split(",");
				if (parts.length < 3)
					return;
				resultState = parts[0];				// 返回状态
				acceptCount = parts[1];
				requestCount = parts[2];
				
				// The counts are saved under the hb_new_ keys before the status request is sent.
				savePrefer("hb_new_acept_count", acceptCount);
				savePrefer("hb_new_req_count", requestCount);
				
				requestWaitStatus();
			}
		}
	}
}
