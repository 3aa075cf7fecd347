/*
 * Retry button handler: it clears YaoYaoActivity's busy flag first and then calls startGameRequest
 * again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
		final YaoYaoActivity activity;
		RetryDialogListener(YaoYaoActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.setThread_flag(false);
			activity.startGameRequest();
		}
}
