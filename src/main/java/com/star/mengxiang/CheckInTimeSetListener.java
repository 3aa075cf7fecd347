/*
 * Checks a time picked in TimePickerDialog against the other end of the check-in window and stores
 * it only if the end stays strictly after the start. When timeTarget is 1 the pick is the end
 * time, and any other value means the start time. Both times are placed on today's date with
 * Date.setHours and setMinutes and compared in milliseconds. An accepted pick updates the
 * activity's hour and minute fields, checkinData and the matching text view, all with the same
 * "HH:mm" string.
 */
package com.star.mengxiang;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Date;

class CheckInTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final createCheckInActivity activity;
	
	// constructors
	CheckInTimeSetListener(createCheckInActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
		Date d = new Date();
		// Zero-padded, so hour 9 and minute 5 become "09:05".
		String strTime = String.format("%02d:%02d", hourOfDay, minute);
		
		if (activity.timeTarget == 1) {
			Date startDate = new Date();
			startDate.setHours(activity.startHour);
			startDate.setMinutes(activity.startMinute);
			
			Date endDate = new Date();
			endDate.setHours(hourOfDay);
			endDate.setMinutes(minute);
			
			// For example, with a start of 08:30, picking 08:00 for the end fails this test; only
			// a toast is shown and nothing is stored.
			if (endDate.getTime() > startDate.getTime()) {
				activity.endHour = hourOfDay;
				activity.endMinute = minute;
				activity.checkinData.setEndTime(strTime);
				activity.endTimeText.setText(strTime);
			} else {
				Toast.makeText(activity.mContext, "你输入正确的时间！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Date startDate = new Date();
			startDate.setHours(hourOfDay);
			startDate.setMinutes(minute);
			
			Date endDate = new Date();
			endDate.setHours(activity.endHour);
			endDate.setMinutes(activity.endMinute);
			
			// The same strict rule applies when the start moves: with an end of 17:00, a start of
			// 17:00 or later is rejected.
			if (endDate.getTime() > startDate.getTime()) {
				activity.startHour = hourOfDay;
				activity.startMinute = minute;
				activity.checkinData.setStartTime(strTime);
				activity.startTimeText.setText(strTime);
			} else {
				Toast.makeText(activity.mContext, "你输入正确的时间！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
