/*
 * Dialog button listener that calls submitOrder on its cardRequest2Activity again, so a click
 * retries the order submission.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final cardRequest2Activity activity;
	RetryClickListener(cardRequest2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitOrder();
	}
}
