/*
 * Settings screen with two switches. The screen-lock switch flips LockManager's enabled state,
 * blocks further taps through busy, shows the progress overlay and posts a ScreenLockFinishTask
 * one second later; its image is redrawn from LockManager on each resume. The audio switch is a
 * string preference, mxh_sp_audio_lock, flipped between "1" and "0" and drawn at once.
 */
package com.star.mengxiang;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.lock.LockManager;

public class screenLockSettingActivity extends MyBaseActivity implements View.OnClickListener {

	ImageView screenLockSwitch;
	ImageView audioLockSwitch;
	int lockMode = 0;
	boolean busy = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.screen_lock_setting);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView title = (TextView) this.findViewById(R.id.tvTitle);
		title.setText("锁屏挖矿");
		
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		this.screenLockSwitch = (ImageView) this.findViewById(R.id.btn_screen_lock);
		this.screenLockSwitch.setOnClickListener(this);
		
		this.audioLockSwitch = (ImageView) this.findViewById(R.id.btn_sp_audio_lock);
		this.audioLockSwitch.setOnClickListener(this);
		
		//toggle button waiting box
		this.waitingBox = (RelativeLayout)this.findViewById(R.id.section_progress);
		this.waitingBox.bringToFront();
		this.waitingBox.setVisibility(RelativeLayout.GONE);
		
		toggleAudioLock(false);
		
	}
	
	
	/**
	 * With toggle_flag false the stored value is only read and drawn. Any value other than "1"
	 * counts as off, and flipping it writes "1", e.g. "0" becomes "1" and the switch shows on.
	 */
	private void toggleAudioLock(boolean toggle_flag) {
		String audioLock = AppUtils.getPrefString(this.mContext, "mxh_sp_audio_lock");
		if (toggle_flag) {
			audioLock = audioLock.equals("1") ? "0" : "1";
			AppUtils.putPrefString(this.mContext, "mxh_sp_audio_lock", audioLock);
		}
		
		this.audioLockSwitch.setImageResource(audioLock.equals("1") ? R.drawable.switch_on : R.drawable.switch_off);
	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_screen_lock:
			// busy is not reset in this method, so later taps stay ignored until something clears
			// it.
			if (!this.busy) {
				this.busy = true;
				if (this.waitingBox != null) {
					this.waitingBox.setVisibility(RelativeLayout.VISIBLE);
				}
				
				if (LockManager.isLockEnabled(mContext)) {
					LockManager.setLockEnabled(mContext, false);
				} else {
					LockManager.setLockEnabled(mContext, true);
				}
				new Handler().postDelayed(new ScreenLockFinishTask(this), 1000);
			}//end if busy
			break;
		case R.id.btn_sp_audio_lock:
			this.toggleAudioLock(true);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Reading the lock state on every resume keeps the image in step with changes made while
		// the screen was hidden.
		this.updateScreenLockSwitch();
		super.onResume();
	}
	
	final void updateScreenLockSwitch() {
			if (LockManager.isLockEnabled(mContext)) {
				this.screenLockSwitch.setImageResource(R.drawable.switch_on);
			} else {
				this.screenLockSwitch.setImageResource(R.drawable.switch_off);
			}		
	}
}
