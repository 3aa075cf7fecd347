/*
 * Shows the level-up screen. The current grade remark fills the prize text, the content layout
 * starts hidden, and the levelup sound is loaded into a SoundPool. A Timer runs LevelTimerTask
 * after 3 seconds and then every second. playLevelUpSound plays the sound only once soundEnabled
 * is true, and onDestroy stops the timer and frees the pool.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class levelActivity extends MyBaseActivity {

	
	public Handler handler = new LevelMessageHandler(this);
	
	private SoundPool soundPool;
	private int soundId;
	
	int level = 0;
	boolean soundEnabled = false;
	boolean visible = false;

	RelativeLayout contentLayout;
	
	Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.level_dialog);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setContentView(R.layout.level_dialog);
	    
	    contentLayout = (RelativeLayout) findViewById(R.id.loContent);
	    contentLayout.setOnClickListener(new LevelCloseClickListener(this));
	    contentLayout.setVisibility(View.GONE);
	    
	    TextView level_prize = (TextView) findViewById(R.id.tvPrize);

	    level_prize.setText(myglobal.gradeInfo.getCurrentGradeRemark());
	    
		// The pool allows up to 10 streams on the music stream; loading is asynchronous, and
		// LevelSoundLoadListener is told when it finishes.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
		soundPool.setOnLoadCompleteListener(new LevelSoundLoadListener(this));
		soundId = soundPool.load(this, R.raw.levelup, 1); 

		LevelTimerTask timerTask = new LevelTimerTask(this);
		timer = new Timer();
		// The task runs on the Timer's own thread, not the UI thread: first 3000 ms after
		// creation, then every 1000 ms until cancelled.
		timer.schedule(timerTask, 3000, 1000);
	    
	}
	
	final void playLevelUpSound() {
		// Returns without sound once mContext is null.
		if (mContext == null) {
			return ;
		}
		AudioManager am = (AudioManager) mContext.getSystemService(AUDIO_SERVICE);
		float maxVolomn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float currentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The sound follows the user's music volume: at 6 of a maximum 15, both channels play at
		// 0.4.
		float volomnRatio = currentVolumn / maxVolomn;
		
		if (soundEnabled) 
			soundPool.play(soundId, volomnRatio, volomnRatio, 10, 0, 1);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// Without cancel, the timer thread would keep running LevelTimerTask after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

}
