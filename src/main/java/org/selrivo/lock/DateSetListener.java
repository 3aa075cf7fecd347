package org.selrivo.lock;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.R;

/**
 * Writes the picked date into tvCalc only when the activity accepts it; otherwise the field keeps
 * its old value.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ScreenLockSendHbAction owner;

	DateSetListener(ScreenLockSendHbAction owner) {
		this.owner = owner;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (owner.isDateTimeValid(year, month, day)) {
			TextView tv = (TextView) owner.findViewById(R.id.tvCalc);
			// DatePicker months are zero-based, so month + 1 gives e.g. 2024-03-05 for month 2.
			tv.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
		} else {
			Toast.makeText(owner.mContext, "活动时间不能为小于当前时间!",
					Toast.LENGTH_SHORT).show();
		}
	}
}
