package org.selrivo.lock;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.star.mengxiang.R;

/**
 * Writes the picked time into tvTime only when the activity judges it later than now; otherwise
 * the old value stays.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final ScreenLockSendHbAction owner;

	TimeSetListener(ScreenLockSendHbAction owner) {
		this.owner = owner;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		if (owner.isTimeInFuture(hourOfDay, minute)) {
			TextView tv = (TextView) owner.findViewById(R.id.tvTime);
			tv.setText(String.format("%02d:%02d", hourOfDay, minute));
		} else {
			Toast.makeText(owner.mContext, "活动时间不能为小于当前时间!",
					Toast.LENGTH_SHORT).show();
		}
	}
}
