/*
 * Waits for a nearby hongbao and, once connected, offers to start the matching game. A receiver
 * registered for the RecvHongbaoMdm broadcast reads "productIdx,acceptCount,requestCount", saves
 * both counts for hbMainActivity's badge, and requests that product with call 808. Started with
 * callType 1, the screen opens directly in the connected state from a log item. requestConnectInfo
 * (810) and requestProduct (808) share the base thread flag, so neither sends while it is set;
 * requestConnectDetail (811) ignores it. startGame maps the total amount to a level and hands
 * connectItem to hbMDMGameActivity.
 */
package com.star.mengxiang.hongbao;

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

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbConnectItem;
import org.selrivo.items.HbLogItem;

public class hbMdmRecvActivity extends MyBaseActivity implements View.OnClickListener {
	LinearLayout waitLayout, connectedLayout;
	ImageView logoImage;
	TextView nameText;
	HbConnectItem connectItem = new HbConnectItem();
	HbLogItem logItem = new HbLogItem();
	String lastIdx = "0";
	int callType = 0;
	public Handler handler = new RecvMessageHandler(this);
	String productIdx = "";
	String acceptCount = "0";
	String requestCount = "0";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives while this
	 * activity exists.
	 */
	MyBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_mdm_recv);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.RecvHongbaoMdm");
		receiver = new MyBroadcastReceiver();
		registerReceiver(receiver, filter);

		initViews();

		// Any callType other than 1, including the default 0, leaves the wait section showing.
		callType = getIntent().getIntExtra("callType", 0);
		if (callType == 1) {
			logItem = getIntent().getParcelableExtra("info");
			connectItem.copyFromLog(logItem);

			showConnected();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && intent.getAction() != null) {
				if (mContext != null) {
					// data: productIdx,acceptCount,requestCount
					String data = intent.getStringExtra("data");
					if (data == null) {
						return;
					}
					// Example: "12,3,1" gives productIdx "12", acceptCount "3" and requestCount
					// "1". Fewer than three parts drop the broadcast, and parts past the third are
					// ignored.
					String[] parts = data.split(",");
					if (parts.length < 3) {
						return;
					}
					productIdx = parts[0];
					acceptCount = parts[1];
					requestCount = parts[2];

					// These keys are the ones hbMainActivity reads for its badge, so their names
					// must stay in step with it.
					savePrefer("hb_new_acept_count",
							acceptCount);
					savePrefer("hb_new_req_count",
							requestCount);

					requestProduct();
				}
			}
		}
	}

	private void initViews() {
		((RelativeLayout) findViewById(R.id.btnBack))
				.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText(R.string.title_hongbao_25);

		// The inherited progress overlay starts hidden and is brought to the front, so
		// requestProduct can show it over both sections.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		waitLayout = (LinearLayout) findViewById(R.id.secWait);
		waitLayout.setVisibility(View.VISIBLE);

		connectedLayout=(LinearLayout)findViewById(R.id.secConnected);
		connectedLayout.setVisibility(View.GONE);

		logoImage = (ImageView) findViewById(R.id.ivLogo);
		nameText = (TextView) findViewById(R.id.tvName);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume posts a new RecvCheckRunnable one second later on a Handler bound to the
		// calling thread, so repeated resumes post repeated checks.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new RecvCheckRunnable(this), 1000);
	}

	void requestConnectInfo() {

		// Nothing is sent while the activity is finishing or while the shared thread flag is set.
		if (!isFinishing()) {
			if (getThread_flag() == false) {
				setThread_flag(true);

				ApiRequest request = new ApiRequest();
				RequestParams params = new RequestParams();
				// An empty connectIdx is sent as "0".
				params.put("connectIdx",
						connectItem.connectIdx.equals("") ? "0"
								: connectItem.connectIdx);
				params.put("productIdx", "0");
				// The location comes from the shared myglobal.locationData.
				params.put("lat", Double.valueOf(myglobal.locationData.latitude));
				params.put("lon", Double.valueOf(myglobal.locationData.longitude));
				params.put("type", "1");
				request.request(this,
						810, params, handler);
			}
		}
	}

	void requestConnectDetail() {
		// Only sent when a real connection index exists, that is, neither empty nor "0".
		if (!connectItem.connectIdx.equals("")
				&& !connectItem.connectIdx.equals("0")) {

			ApiRequest request = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("connectIdx", connectItem.connectIdx);
			request.request(this,
					811, params, handler);
		}
	}

	void requestProduct() {
		if (getThread_flag() == true)
			return;
		setThread_flag(true);

		ApiRequest request = new ApiRequest();
		RequestParams params = new RequestParams();
		params.put("productIdx", productIdx);
		request.request(this,
				808, params, handler);

		// The progress overlay is shown after the 808 request is started.
		if(waitingBox!=null){
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Leaving through the header back button first sends the 811 detail request, then
			// finishes.
			requestConnectDetail();
			finish();
			break;
		case R.id.tvStartGame:
			// The game is launched, and this wait screen finishes so it does not stay beneath the
			// game.
			startGame();
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also sends the 811 request, then falls through to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			requestConnectDetail();
		}

		return super.onKeyDown(keyCode, event);
	}

	void showConnected() {
		waitLayout.setVisibility(View.GONE);
		connectedLayout.setVisibility(View.VISIBLE);

		String imageUrl = ApiRequest.buildImageUrl(4, connectItem.memberIdx,
				(int) mContext.getResources().getDimension(R.dimen.memberIconSize),
				(int) mContext.getResources().getDimension(R.dimen.memberIconSize),
				4);
		imageLoader.displayImage(imageUrl, logoImage,
				((UIBaseActivity) mContext).optionsPortrait);

		// The text reads "found <memberName> sending a hongbao".
		nameText.setText("发现" + connectItem.memberName + "正在发红包");
	}

	// Maps the total amount of each money type to a game level 0..3.
	void startGame() {
		// The level stays 0 when no listed amount matches and for any moneyType other than 0, 1 or
		// 2.
		int amountLevel=0;
		Double amount=AppUtils.parseDoubleSafe(connectItem.tAmount);
		
       if(connectItem.moneyType==0){
    	   // Matching is by exact Double equality. For moneyType 1, a tAmount of "2.888" gives
    	   // level 1, while "2.88" matches nothing and stays 0.
    	   if(amount.compareTo(new Double("10"))==0)
    		   amountLevel=0;
    	   else if(amount.compareTo(new Double("20"))==0)
    		   amountLevel=1;
    	   else if(amount.compareTo(new Double("50"))==0)
    		   amountLevel=2;
    	   else if(amount.compareTo(new Double("100"))==0)
    		   amountLevel=3;
       }else if(connectItem.moneyType==1){
    	   if(amount.compareTo(new Double("1.888"))==0)
    		   amountLevel=0;
    	   else if(amount.compareTo(new Double("2.888"))==0)
    		   amountLevel=1;
    	   else if(amount.compareTo(new Double("3.888"))==0)
    		   amountLevel=2;
    	   else if(amount.compareTo(new Double("5.888"))==0)
    		   amountLevel=3;
       }	
       else if(connectItem.moneyType==2){
    	   if(amount.compareTo(new Double("1888"))==0)
    		   amountLevel=0;
    	   else if(amount.compareTo(new Double("2888"))==0)
    		   amountLevel=1;
    	   else if(amount.compareTo(new Double("3888"))==0)
    		   amountLevel=2;
    	   else if(amount.compareTo(new Double("5888"))==0)
    		   amountLevel=3;
       }
		// hbMDMGameActivity reads these two extras in onCreate and takes its game type from
		// connectInfo.moneyType.
		Intent intent=new Intent(this, hbMDMGameActivity.class);
		intent.putExtra("amountLevel", amountLevel);
		intent.putExtra("connectInfo", connectItem);
		startActivity(intent);

	}
}
