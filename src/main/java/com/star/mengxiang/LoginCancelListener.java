/*
 * Negative-button listener for the new-password dialog built by SmsActionHandler; a click finishes
 * the SMS action activity without logging in.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
	
	final SmsActionHandler handler;
	//creates a new LoginCancelListener
	LoginCancelListener(SmsActionHandler smsActionHandler) {
		handler = smsActionHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
