/*
 * Positive-button listener for the new-password dialog built by SmsActionHandler. A click saves
 * the login state and broadcasts the finish action so other open activities can close. It then
 * starts splashActivity and finishes the SMS action activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class LoginConfirmListener implements DialogInterface.OnClickListener {
	
	final SmsActionHandler handler;
	//creates a new LoginConfirmListener
	LoginConfirmListener(SmsActionHandler smsActionHandler) {
		handler = smsActionHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Save login status
		handler.activity.saveLoginState();
		
		// Ask the open activities to finish
        Intent exit = new Intent("com.star.mengxiang.action.FinishActivity");
		handler.activity.context.sendBroadcast(exit);
		
		// Start activity
		Intent i = new Intent(handler.activity.getApplicationContext(), splashActivity.class);
		// CLEAR_TOP closes any activities above an existing splashActivity in the task instead of
		// stacking another copy on top.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		handler.activity.startActivity(i);
		handler.activity.finish();

	}
}
