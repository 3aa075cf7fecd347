/*
 * Checks a date picked for the check-in's start or end date and applies it. An end date is applied
 * when the activity's dateTarget is 1, and a start date otherwise. The new date is stored in the
 * activity's year, month and day fields, in checkinData and in the matching text view. A toast is
 * shown instead when the date is not valid against the other date and the current time.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Date;

class CheckInDateSetListener implements DatePickerDialog.OnDateSetListener {

	final createCheckInActivity activity;

	CheckInDateSetListener(createCheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Date d = new Date();

		// The picker's month is 0-based and is printed 1-based, so month index 0 gives "01". The
		// stored month fields stay 0-based.
		String dateStr = String.format("%04d-%02d-%02d", year,
				monthOfYear + 1, dayOfMonth);
		// An end date must be later than the stored start date and also later than now.
		if (activity.dateTarget == 1) {
			Date sd = new Date();
			// The day is set to 1 before the year and month change, so that the current day of the
			// month cannot roll a shorter month over into the next one. The picked day is set
			// last.
			sd.setDate(1);
			// Date.setYear takes the year minus 1900, so 1900 is subtracted before each call.
			sd.setYear(activity.startYear - 1900);
			sd.setMonth(activity.startMonth);
			sd.setDate(activity.startDay);
			Date cd = new Date();
			cd.setDate(1);
			cd.setYear(year - 1900);
			cd.setMonth(monthOfYear);
			cd.setDate(dayOfMonth);
			if (cd.getTime() > sd.getTime() && cd.getTime() > d.getTime()) {
				activity.endYear = year;
				activity.endMonth = monthOfYear;
				activity.endDay = dayOfMonth;
				activity.checkinData.setEndDate(dateStr);
				activity.endDateText.setText(dateStr);
			} else
				Toast.makeText(activity.mContext, "你输入正确的日期！",
						Toast.LENGTH_SHORT).show();
		} else {
			// A start date must be earlier than the stored end date and also later than now.
			Date sd = new Date();
			sd.setDate(1);
			sd.setYear(year - 1900);
			sd.setMonth(monthOfYear);
			sd.setDate(dayOfMonth);
			Date ed = new Date();
			ed.setDate(1);
			ed.setYear(activity.endYear - 1900);
			ed.setMonth(activity.endMonth);
			ed.setDate(activity.endDay);
			if (ed.getTime() > sd.getTime() && sd.getTime() > d.getTime()) {
				activity.startYear = year;
				activity.startMonth = monthOfYear;
				activity.startDay = dayOfMonth;
				activity.checkinData.setStartDate(dateStr);
				activity.startDateText.setText(dateStr);
			} else
				Toast.makeText(activity.mContext, "你输入正确的日期！",
						Toast.LENGTH_SHORT).show();
		}
	}
}
