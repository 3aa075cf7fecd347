/*
 * Shows one red-packet record. initViews binds the title bar and nine TextViews, then parses the
 * JSON string passed as the "info" extra into an SpHbLogItem with fromJsonWithCounts and fills the
 * views from it. Status and money type codes become display text here. Amounts are formatted by
 * AppUtils.trimTrailingZeros with the currencyRewardLevels entry for moneyType. The back button
 * closes the activity through onClick.
 */
package org.selrivo.lock;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;
import org.selrivo.items.SpHbLogItem;

public class ScreenLockHpDetailActivity extends MyBaseActivity{
	
	TextView hbTitleView;
	TextView sendTimeView;
	TextView startTimeView;
	TextView statusView;
	TextView cntAllView;
	TextView cntRecvView;
	TextView totalAmountView;
	TextView recvAmountView;
	TextView anotherAmountView;
	
	SpHbLogItem logItem;
	public Handler handler = new HpDetailHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_screen_lock_hb_detail, false);
		initViews();
	}
	
	
	private void initViews(){
		// Brought to front but hidden, so the progress overlay starts invisible while staying
		// above the content.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
					
		TextView text = (TextView) findViewById(R.id.tvTitle);
		text.setText("活动红包详情");
		
		//左上
		View btn = findViewById(R.id.btnBack);
		// Passing this compiles because the class is a View.OnClickListener through
		// MyBaseActivity; back taps arrive in onClick below.
		btn.setOnClickListener(this);
	
		hbTitleView = (TextView) findViewById(R.id.tvHbTitle);
		sendTimeView = (TextView) findViewById(R.id.tvSendTime);		
		startTimeView =  (TextView) findViewById(R.id.tvStartTime);
		statusView =  (TextView) findViewById(R.id.tvStatus);
		cntAllView =  (TextView) findViewById(R.id.tvCntAll);
		cntRecvView =  (TextView) findViewById(R.id.tvCntRecv);
		totalAmountView =  (TextView) findViewById(R.id.tvTAmount);
		recvAmountView =  (TextView) findViewById(R.id.tvRAmount);
		anotherAmountView =  (TextView) findViewById(R.id.tvAAmount);

		
		//取得json參數	
    	String info = getIntent().getStringExtra("info");
 
       	// Any parse or display error is logged and reported to the user with a short message.
       	try {
       		logItem = new SpHbLogItem();
			// A malformed string throws here, so the catch below shows the toast and no view gets
			// filled.
			JSONObject jsondata = (JSONObject) JSONValue.parseWithException(info);		
			logItem.fromJsonWithCounts(jsondata);
			
			hbTitleView.setText(logItem.title);
			sendTimeView.setText(logItem.sendTime);
			startTimeView.setText(logItem.startTime);
			
			// Status 4 shows refunded, 2 ended, and every other value in progress.
			String status = "进行中";
			if (logItem.status == 4)
				status = "已退款";
			else if (logItem.status == 2)
				status = "已结束";
			
			statusView.setText(status);
			cntAllView.setText(logItem.cntAll);
			cntRecvView.setText(logItem.cntRecv);
			
			String unitStr = "RMB";
    		// 0 gives RMB, 1 MDC and any other value MXG; moneyType also indexes
    		// currencyRewardLevels below, so it must be within that array or the catch is reached.
    		if (logItem.moneyType == 0)
    			unitStr = "RMB";
    		else if (logItem.moneyType == 1)
    			unitStr = "MDC";
    		else unitStr = "MXG";

			totalAmountView.setText(AppUtils.trimTrailingZeros(logItem.totalAmount, AppUtils.currencyRewardLevels[logItem.moneyType]) + unitStr);
			anotherAmountView.setText(AppUtils.trimTrailingZeros(logItem.actualAmount, AppUtils.currencyRewardLevels[logItem.moneyType]) + unitStr);
			// The RAmount view shows remainAmount only for status 4, and otherwise shows 0 plus
			// the unit, for example "0RMB".
			if (logItem.status == 4)
				recvAmountView.setText(AppUtils.trimTrailingZeros(logItem.remainAmount, AppUtils.currencyRewardLevels[logItem.moneyType]) + unitStr);
			else recvAmountView.setText("0" + unitStr);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "加载红包详情失败", Toast.LENGTH_SHORT).show();
		} 	
	}


	
	@Override
	protected void onPause() {
		super.onPause();
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {						
			case R.id.btnBack:
				{
					finish();
				}
				break;
		}
	}	
}
