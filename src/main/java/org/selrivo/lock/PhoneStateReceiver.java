package org.selrivo.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the lock screen while a call rings and brings it back when the line goes idle.
 */
class PhoneStateReceiver extends BroadcastReceiver {

	final LockService owner;

	PhoneStateReceiver(LockService owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(
					TelephonyManager.EXTRA_STATE_RINGING)) {
				// running is set only when a lock activity exists, so the screen reappears only if
				// it was up when the call rang.
				if (LockHelper.activityInstance != null) {
					owner.running = true;
					LockHelper
							.sendTypeMessage(
									201,
									LockHelper.activityInstance.requestHandler);

				}
				// State changes even when no lock activity is present.
				LockService.currentState = LockService.STATE_PAUSED;
			} else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE)
					.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				LockService.currentState = LockService.STATE_ACTIVE;
			} else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE)
					.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
				// Clearing running first makes a repeated idle broadcast show the screen only
				// once.
				if (owner.running) {
					owner.running = false;
					owner.showLockScreen(context);
				}
				LockService.currentState = LockService.STATE_IDLE;
			}
		}
	}
}
