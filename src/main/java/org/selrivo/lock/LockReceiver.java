package org.selrivo.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockReceiver extends BroadcastReceiver {

	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		String action = intent.getAction();

		if (action != null) {
			// when the screen is turned off
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				if (LockHelper.isLockOwnerProcess(context))
					showLockScreen();
				else{
					LockManager.setLockEnabled( context, false );
				}
			}

			// when the screen is on
			else if (action.equals(Intent.ACTION_SCREEN_ON)) {

			}

			else if (action
					.equals("org.selrivo.action.FinishLockService")) {
				String from = intent.getStringExtra("from");

				if (from != null
						&& !context.getPackageName().equals(from)) {
					 LockManager.setLockEnabled(context, false);
				}
			} else if (action
					.equals(Intent.ACTION_BOOT_COMPLETED)) {

				if(LockHelper.getPrefBoolean(context, "lock_enabled")){
					if( !LockHelper.isLockServiceRunning( context ) ){
						showLockScreen();
						LockManager.startLockIfStopped(context);
					}
				}
			}
		}
	}

	// show lock application
	private void showLockScreen() {

		// check if activity has been run
		if (LockHelper.activityInstance != null)
		{
			// send a message to the running activity
			LockHelper.sendTypeMessage(201,
					LockHelper.activityInstance.requestHandler);
		}

		// check if lock is idle and open application
		if (LockService.currentState == LockService.STATE_IDLE) {

			// open application when screen is off
			Intent i = new Intent(context, ScreenLockActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(i);
		}
	}
}
