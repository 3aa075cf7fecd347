package org.selrivo.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires at 12:00 and 24:00, as the main screen schedules it, and sets the regular update flag
 * ("mxh_regular_update" = "1" in the app's preferences).
 */
public class AlarmReceive12 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE).edit()
				.putString("mxh_regular_update", "1").commit();
	}
}
