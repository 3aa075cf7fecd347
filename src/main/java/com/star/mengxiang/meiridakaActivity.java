/*
 * Either forwards a member whose isDaka flag is set to dakaActivity, or shows three share
 * sentences from myglobal, btnOpenCard and the reminder time. btnOpenCard sends request 16,
 * guarded by thread_flag, and its reply goes to MeiriDakaHandler. btnNextPage opens
 * zhinengqiandaotixingActivity for result 21, and on return the reminder text is rebuilt from the
 * reloaded alarm settings.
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
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class meiridakaActivity extends MyBaseActivity implements View.OnClickListener {
	String cardStatus = "";
	String cardMessage = "";
	TextView timeView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meiridaka_activity);

        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("每日打卡");

        ((Button)findViewById(R.id.btnOpenCard)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnNextPage)).setOnClickListener(this);
        
        timeView = (TextView)findViewById(R.id.tvTime);

        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
		String callType = getIntent().getStringExtra("call_type");
		// With call_type set to alarm, an empty member index shows a toast and finishes the
		// activity.
		if (callType != null && callType.equals("alarm")){
			if (myglobal.memberInfo.getMemberIdx().equals("")){
				Toast.makeText(this, "你已经退出登录！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		if (myglobal.memberInfo.isDaka()) {
			goToDakaActivity();
		}
		else{
	        TextView tvTxt2 = (TextView)findViewById(R.id.textView2);
	        TextView tvTxt1 = (TextView)findViewById(R.id.textView1);
	        TextView tvTxt3 = (TextView)findViewById(R.id.textView3);
	        tvTxt2.setText(myglobal.shareSentence.getDakaSentence2());
	        tvTxt1.setText(myglobal.shareSentence.getDakaSentence1());
	        tvTxt3.setText(myglobal.shareSentence.getDakaSentence3());
	        refreshAlarmText();
        }
    }

	public Handler handler = new MeiriDakaHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
    		finish();
            break;
        case R.id.btnOpenCard:
			// thread_flag stays true after the request is sent, so further presses do nothing
			// until it is cleared; the progress overlay is shown meanwhile.
			if (getThread_flag() == false){
				setThread_flag(true);
				ApiRequest apiRequest = new ApiRequest();
		        apiRequest.request(this, 16, null, handler);
				if (waitingBox != null){
					waitingBox.setVisibility(View.VISIBLE);
				}	
			}
            break;
        case R.id.btnNextPage:
    		Intent clientData = new Intent(meiridakaActivity.this, zhinengqiandaotixingActivity.class);
    		// Request code 21 is matched in onActivityResult to refresh the reminder text when the
    		// settings screen returns.
    		startActivityForResult(clientData, 21);
            break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked. The refresh, and the forward for code 4, therefore
		// happen on any result code, including a cancel.
		if (requestCode == 21){
			refreshAlarmText();
		}
		else if (requestCode == 4) {
			goToDakaActivity();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
        
    /**
     * Sets the member's daka flag and refreshes the alarm before opening dakaActivity, then
     * finishes so this screen does not stay behind it.
     */
    final void goToDakaActivity() {
		myglobal.memberInfo.setDaka(true);
    	AppUtils.refreshDakaAlarm(mContext);
    	Intent intent = new Intent(mContext, dakaActivity.class);
    	startActivity(intent);
    	finish();
    }
    
    protected void refreshAlarmText() {
		// The alarm fields in myglobal are read only after loadAlarmSettings runs; when alarms are
		// disabled, no hour or minute is shown.
		AppUtils.loadAlarmSettings(mContext);
		if (myglobal.alarmEnabled) {
			timeView.setText(formatTime(myglobal.alarmHour, myglobal.alarmMinute) + " 智能提醒签到");
		}
		else {
			timeView.setText("智能提醒功能不工作");
		}
    }
    
    /**
     * Pads the minute to two digits but not the hour. It prefixes a period word chosen by hour
     * range: 0-5, 6-11, 12-13, 14-17 or 18-23. Hour 9 with minute 5 gives the 6-11 word followed
     * by 9:05, and an hour outside 0-23 gets no prefix.
     */
    String formatTime(int hour, int minute) {
    	String minuteStr = Integer.toString(minute);
    	if (minuteStr.length() == 1) {
    		minuteStr = "0" + minuteStr;
    	}
    	String txt = "";
    	if (hour >= 0 && hour < 6) {
    		txt = "早上";
    	}
    	else if (hour >= 6 && hour < 12) {
    		txt = "上午";
    	}
    	else if (hour >= 12 && hour < 14) {
    		txt = "中午";
    	}
    	else if (hour >= 14 && hour < 18) {
    		txt = "下午";
    	}
    	else if (hour >= 18 && hour < 24) {
    		txt = "晚上";
    	}
    	txt = txt + Integer.toString(hour) + ":" + minuteStr;
    	return txt;
    }
}
