/*
 * Stores a picked date in the activity's birth fields and shows it formatted.
 */
package com.star.mengxiang;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	final wanshanziliaoActivity activity;

	ProfileDateSetListener(final wanshanziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		String dateTime;

		activity.birthYear = year;
		activity.birthMonth = month;
		activity.birthDay = day;

		// DatePicker months are zero-based, hence month + 1. Zero padding makes month 0, day 5 end
		// the stored birthday as "-01-05".
		dateTime = String.format("%04d年 %d月 %d日", year, month + 1, day);
		activity.birthday = String.format("%04d-%02d-%02d", year, month + 1, day);
		activity.birthdayView.setText(dateTime);
	}
}
