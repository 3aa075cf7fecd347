/*
 * Runnable that asks smsActionActivity to send a type 200 message when run.
 */
package com.star.mengxiang;

class SmsActionRunnable implements Runnable{
	final smsActionActivity activity;

	SmsActionRunnable(smsActionActivity smsActionActivity) {
		activity = smsActionActivity;
	}

	public void run() {
		activity.sendTypeMessage(200);
	}
	
}
