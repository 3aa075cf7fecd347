/*
 * Runs a shake game. The accelerometer listener turns sharp changes in acceleration into a start
 * signal and checks the daily play count and balance in myglobal.limitConfigs and myglobal.wallet.
 * It then plays a looping sound, spins the coin image and sends a request whose reply goes to
 * callbackHandler. The base class thread flag is the busy guard: it is set when a shake is
 * accepted or a request starts, blocks further shakes and the back button while set, and is
 * cleared in onActivityResult for request code 21. A wake lock and the keep-screen-on flag keep
 * the screen lit, and onDestroy releases the lock, the sensor, both handlers' pending messages and
 * the media player.
 */
package com.star.mengxiang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public class YaoYaoActivity extends MyBaseActivity implements SensorEventListener, Handler.Callback, OnClickListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private long lastSensorTime;
	private float shakeStrength;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float x;
	private float y;
	private float z;
	Animation rotateAnimation;
	long rollStartTime;
	long stopTime;
	MediaPlayer rollPlayer;
	Handler handler;
	WakeLock wakeLock;
	int gameMode;
	String pendingTag;
	boolean sensorRegistered = false;
	boolean confirmedStart = false;

	ImageView bagView;
	ImageView coinView;
	ImageView resultView;

	@SuppressLint({ "Override", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yaoyao);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);    
		// Acquired once here and released in onDestroy only if still held.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ydh"); 
		wakeLock.acquire();
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		handler = new Handler(this);
		// 每次进入游戏都得同步一次
		AppUtils.syncMxg(mContext);
		bagView = (ImageView) findViewById(R.id.ivB);
		coinView = (ImageView) findViewById(R.id.ivCoin);
		resultView = (ImageView) findViewById(R.id.ivResult);

		// Three full turns (1080 degrees) about the image centre over six seconds, reused for
		// every roll.
		rotateAnimation = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(6000);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// sensorRegistered records whether registration succeeded, so onDestroy unregisters only a
		// listener that was added; without an accelerometer a shake can never start a game.
		if(accelerometer != null) sensorRegistered = sensorManager
				.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_GAME);

		showInviteMark();
	}

	private void showInviteMark() {
		String imgFileName = "icon_yaoqing_large.png";
		String markUrl = ApiRequest.buildImageUrl(28, imgFileName, 0, 0, 25);
		ImageView ivMark = (ImageView) findViewById(R.id.ivMarkYao);
		ImageLoader.getInstance().displayImage(markUrl, ivMark, ((UIBaseActivity) mContext).optionsNone);
	}

	@SuppressLint("NewApi") @Override
	protected void onDestroy() {
		if((sensorManager != null) && (sensorRegistered)) sensorManager.unregisterListener(this);
		if((wakeLock != null) && wakeLock.isHeld()) wakeLock.release();
		handler.removeCallbacksAndMessages(null);
		callbackHandler.removeCallbacksAndMessages(null);
		if(rollPlayer != null) {
			rollPlayer.release();
			rollPlayer = null;
		}
		super.onDestroy();
	}

	final void startGameRequest() {
		// Acts only when nothing is in progress. The flag stays set until something clears it, and
		// the waiting overlay is shown while the reply is pending.
		if(!getThread_flag()) {
			setThread_flag(true);
			ApiRequest r = new ApiRequest();
			r.category = "1";
			r.request(this, 524, null, callbackHandler);
			if(waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long sensorTime = System.currentTimeMillis();
			long timeInterval = sensorTime - lastSensorTime;
			// Readings less than 150 ms apart are dropped, and the baseline moves only on readings
			// that pass, so each comparison spans more than 150 ms.
			if(timeInterval > 150) {
				lastSensorTime = sensorTime;
				this.x=event.values[0];
				this.y=event.values[1];
				this.z=event.values[2];
				// Strength is the change in the sum of the three axes per millisecond, times
				// 10000: a change of 30 over 200 ms gives 30/200*10000 = 1500, which does not
				// exceed the threshold.
				shakeStrength = Math.abs(x + y + z - lastX - lastY - lastZ) / timeInterval * 10000;
				if(shakeStrength > 1500 && (!getThread_flag())) {
					setThread_flag(true);
					AppUtils.syncMxg(mContext);
					// Checks apply only once the logged count reaches getLimitMinus, otherwise the
					// roll starts directly. In order: no plays left, balance below
					// getMinusBean()*1000, then a cost confirmation while confirmedStart is false.
					// Each branch returns with the thread flag still set and the baseline not
					// updated.
					if(myglobal.limitConfigs.get(0).getLogCount() >= myglobal.limitConfigs.get(0).getLimitMinus()) {
						if(myglobal.limitConfigs.get(0).getRemainCount() < 1) {
							AppUtils.showConfirmDialog(YaoYaoActivity.this, "提示",
									"您今天的游戏次数已经用完了，明天再来吧！", "确定",
									new ExitDialogListener(this));
							return;
						} else if(myglobal.wallet.getMxg() < myglobal.limitConfigs.get(0).getMinusBean() * 1000) {
							// 帐中梦想股不足 - 提示把币分解成股。
							AlertDialog.Builder builder = new Builder(YaoYaoActivity.this);
							builder.setMessage("您的梦想股不足，您可以把币分解成股");
							builder.setPositiveButton("去分解", new RetryDialogListener(this));
							builder.setNegativeButton("取消", new CancelDialogListener5(this));
							builder.create().show();
							return;
						} else if(!confirmedStart) {
							AlertDialog.Builder builder = new Builder(YaoYaoActivity.this);
							builder.setMessage("现在开始需要每次消耗" + AppUtils.formatDecimalStr(myglobal.limitConfigs.get(0).getMinusBean() * 1000, 8) + "MXG，确定开始吗？");
							builder.setPositiveButton("确认", new ConfirmDialogListener(this));
							builder.setNegativeButton("取消", new DismissDialogListener2(this));
							builder.create().show();
							return;
						}
					}
					startRolling();
				}
				// Baseline for the next comparison.
				lastX = event.values[0];
				lastY = event.values[1];
				lastZ = event.values[2];
			}
		}
	}

	final void startRolling() {
		// A new player is created for each roll, found by the raw resource name "roll".
		rollPlayer = MediaPlayer.create(YaoYaoActivity.this, getResources().getIdentifier("roll", "raw", getPackageName()));
		rollPlayer.setLooping(true);
		rollPlayer.start();	
		coinView.startAnimation(rotateAnimation);
		ApiRequest r = new ApiRequest();
		r.request(this, 54, null, callbackHandler);
		rollStartTime = System.currentTimeMillis();
	}

	void showRollingViews() {
		bagView.setVisibility(View.VISIBLE);
		coinView.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.GONE);
	}

	void hideRollingViews() {
		bagView.setVisibility(View.GONE);
		coinView.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		// Code 21 brings the rolling views back and warns when no plays remain. The flag is
		// cleared in both cases, so a new shake is accepted.
		case 21:
			showRollingViews();
			if(myglobal.limitConfigs.get(0).getRemainCount() < 1) {
				Toast.makeText(this, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
				setThread_flag(false);
			} else {
				setThread_flag(false);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);	
	}	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			// The title bar back button, like the hardware back key in onKeyDown, is ignored while
			// the thread flag is set.
			if(!getThread_flag()) finish();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message, so messages sent to handler get no handling here.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// 游戏进行中，屏蔽Back按钮
			if(getThread_flag()) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Queues the int under key "type" on callbackHandler, so it is handled on that handler's
	 * thread in order with the request replies.
	 */
	final void sendResultType(int t) {
		Message msg = callbackHandler.obtainMessage();
		Bundle bundleMsg = new Bundle();
		bundleMsg.putInt("type", t);
		msg.setData(bundleMsg);
		callbackHandler.sendMessage(msg);
	}

	public Handler callbackHandler = new YaoYaoHandler(this);

	/**
	 * Takes the window root's drawing cache as a bitmap and saves it as screen_capture.jpg in
	 * MyGlobal.imageDir; caching is left enabled afterwards.
	 */
	final void captureScreen() {
		View rootView = getWindow().getDecorView().getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap bmp   =    rootView.getDrawingCache();
		org.selrivo.AppUtils.saveBitmapAsJpeg(bmp, MyGlobal.imageDir + "screen_capture.jpg");
		System.gc();
	}
}
