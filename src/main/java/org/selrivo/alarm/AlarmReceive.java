package org.selrivo.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.star.mengxiang.R;

/**
 * The daily check-in reminder that the smart reminder screen schedules at the chosen time: it
 * shows a notification that opens the app.
 */
public class AlarmReceive extends BroadcastReceiver {

	private static final String CHANNEL_ID = "mxh_checkin_reminder";
	private static final int NOTIFICATION_ID = 1201;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pending = null;
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pending = PendingIntent.getActivity(context, 0, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "智能签到提醒",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText("该签到了，快来打卡吧！")
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		if (pending != null) {
			builder.setContentIntent(pending);
		}
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
