package org.selrivo.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.zhinengqiandaotixingActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.selrivo.wheel.widget.WheelView;

/** The daily check-in reminder: its time picked on the wheels of the reminder screen, its alarm shown as a notification. */
public class CheckinReminderTest extends AppTest {

	@Test
	public void aTappedHourOnTheWheelIsTheTimeOfTheDailyReminderWhichOpensTheApp() throws Exception {
		ActivityController<zhinengqiandaotixingActivity> screen = Robolectric.buildActivity(zhinengqiandaotixingActivity.class).setup();
		WheelView hours = (WheelView) screen.get().findViewById(R.id.hour);
		int hour = hours.getCurrentItem();
		// a tap one row below the middle scrolls that hour into the middle
		float y = hours.getHeight() / 2f + hours.getHeight() / 5f;
		long now = SystemClock.uptimeMillis();
		hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		settle();
		assertEquals((hour + 1) % 24, hours.getCurrentItem());
		assertEquals((hour + 1) % 24, app().alarmHour);

		screen.get().findViewById(R.id.btnOnOff).performClick();
		screen.pause().stop().destroy();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals((hour + 1) % 24, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		alarm.operation.send();
		settle();
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(notifications).getNotification(1201);
		assertEquals("该签到了，快来打卡吧！", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.star.mengxiang.splashActivity", shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aReminderSwitchedOnIsScheduledOnceTheScreenIsLeftWithoutBeingDestroyed() throws Exception {
		ActivityController<zhinengqiandaotixingActivity> screen = Robolectric.buildActivity(zhinengqiandaotixingActivity.class).setup();
		screen.get().findViewById(R.id.btnOnOff).performClick();
		// home: the system may then end the process without destroying the screen
		screen.pause().stop();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}
}
