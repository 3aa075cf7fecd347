/*
 * Lets the user switch a daily reminder on or off and pick its time on two cyclic wheels, hours 0
 * to 23 and minutes 0 to 59. Settings are loaded into myglobal on creation; when the reminder is
 * off, the wheels start at the current time. The switch flips myglobal.alarmEnabled and saves it
 * at once. onResume cancels the pending alarm, and onPause schedules a daily RTC_WAKEUP alarm to
 * AlarmReceive if the reminder is enabled. Both build identical PendingIntents, so the cancel
 * matches the scheduled alarm.
 */
package com.star.mengxiang;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.selrivo.AppUtils;
import org.selrivo.alarm.AlarmReceive;
import org.selrivo.wheel.widget.WheelView;
import org.selrivo.wheel.widget.adapter.NumericWheelAdapter;

public class zhinengqiandaotixingActivity extends MyBaseActivity implements OnClickListener {

	ImageView switchView;
	boolean hourScrolling = false, minuteScrolling = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhinengqiandaotixing_activity);

		// Header bar
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("智能签到提醒");
		switchView = (ImageView) findViewById(R.id.btnOnOff);
		switchView.setOnClickListener(this);

		WheelView hours = (WheelView) findViewById(R.id.hour);
		hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23));
		hours.setCyclic(true);

		WheelView mins = (WheelView) findViewById(R.id.mins);
		// "%02d" pads minutes, so 5 shows as 05.
		mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
		mins.setCyclic(true);

		// set default state
		AppUtils.loadAlarmSettings(mContext);
		if (myglobal.alarmEnabled)
			switchView.setImageResource(R.drawable.switch_on);
		else {	
			switchView.setImageResource(R.drawable.switch_off);
			
			// When disabled, the wheels default to the present hour and minute instead of a stale
			// saved time.
			Calendar c = Calendar.getInstance();
			myglobal.alarmHour = c.get(Calendar.HOUR_OF_DAY);
			myglobal.alarmMinute = c.get(Calendar.MINUTE);
		}
		// The adapters start at 0, so the item index equals the hour or minute value.
		hours.setCurrentItem(myglobal.alarmHour);
		mins.setCurrentItem(myglobal.alarmMinute);
		
		// add change listener
		addWheelListener(mins, "min");
		addWheelListener(hours, "hour");
		WheelChangeListener wheelListener = new WheelChangeListener(this, hours, mins);
		hours.addChangingListener(wheelListener);
		mins.addChangingListener(wheelListener);

		WheelItemListener click = new WheelItemListener(this);
		hours.addClickingListener(click);
		mins.addClickingListener(click);

		WheelScrollStateListener scrollListener = new WheelScrollStateListener(this, hours, mins);
		hours.addScrollingListener(scrollListener);
		mins.addScrollingListener(scrollListener);
	}

	private void addWheelListener(WheelView wheel, final String s) {

		wheel.addChangingListener(new WheelEmptyChangeListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnOnOff:
			if (myglobal.alarmEnabled) {
				
				myglobal.alarmEnabled = false;
				switchView.setImageResource(R.drawable.switch_off);
			} else {
				
				myglobal.alarmEnabled = true;
				switchView.setImageResource(R.drawable.switch_on);
			}
			
			// Saved on every toggle so the choice persists even if the screen is killed.
			AppUtils.saveAlarmSettings(mContext);
			break;
		default:
			break;
		}
	}

	void scheduleReminder() {
		
		if (myglobal.alarmEnabled) {
			AlarmManager alarmmanager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
			Intent alarmIntent = new Intent(this, AlarmReceive.class);
			// Request code 0 with the same Intent lets cancelReminder recreate an equal
			// PendingIntent and cancel this alarm.
			PendingIntent pending = PendingIntent.getBroadcast(this, 0,	alarmIntent, 0);

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, myglobal.alarmHour);
			c.set(Calendar.MINUTE, myglobal.alarmMinute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			// Chooses the first firing: with the time now 09:30, a 10:00 reminder fires today,
			// while 08:00, or exactly 09:30, is not later than now and fires tomorrow.
			if (c.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
				alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
			else
			alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pending);
		}
	}

	void cancelReminder() {

		if (myglobal.alarmEnabled) {
			AlarmManager alarmmanager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
			Intent alarmIntent = new Intent(this, AlarmReceive.class);
			PendingIntent pending = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, myglobal.alarmHour);
			c.set(Calendar.MINUTE, myglobal.alarmMinute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			
			alarmmanager.cancel(pending);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Cancelled while the screen is open, so the reminder cannot fire mid-edit, and a changed
		// time replaces the old alarm at pause.
		cancelReminder();
	}

	@Override
	protected void onPause() {

		// Scheduled on leaving, using whatever time and switch state are in myglobal at that
		// moment.
		scheduleReminder();
		super.onPause();
	}
}
