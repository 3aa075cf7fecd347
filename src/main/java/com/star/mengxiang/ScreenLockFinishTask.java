/*
 * Runs once a screen-lock setting change is done: refreshes the switch, hides the waiting overlay
 * and clears the activity's busy flag so another change can start.
 */
package com.star.mengxiang;

import android.view.View;

class ScreenLockFinishTask implements Runnable {

	final screenLockSettingActivity activity;
	
	ScreenLockFinishTask(screenLockSettingActivity a_)
	{
		activity = a_;
	}
	
	@Override
	public void run() {
		activity.updateScreenLockSwitch();
		if (null != activity.waitingBox) {
			activity.waitingBox.setVisibility(View.GONE);
		}					
		activity.busy = false;
	}

}
