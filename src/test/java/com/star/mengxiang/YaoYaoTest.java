package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/** The shake game (YaoYaoActivity from the game list): a shake of the phone plays one round. */
public class YaoYaoTest extends AppTest {

	@Test
	public void shakePlaysARoundAndShowsTheWin() throws Exception {
		// the rolling sound loops: a long clip, so it is still playing when the round ends
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		signIn();
		request(369, null);
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final YaoYaoActivity screen = open(YaoYaoActivity.class);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9 }).build());
		Thread.sleep(200);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 30, 9 }).build());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("现在开始需要每次消耗0MXG，确定开始吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent win = waitForNext(screen);
		assertEquals(MoneyAnimateActivity.class.getName(), win.getComponent().getClassName());
		assertEquals("1", win.getStringExtra("coin"));
		assertEquals(9, app().limitConfigs.get(0).getRemainCount());
		// one round counts as one play
		assertEquals(1, app().limitConfigs.get(0).getLogCount());
	}
}
