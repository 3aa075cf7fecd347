/*
 * Dialog button handler that marks the start as confirmed on YaoYaoActivity, setting that field
 * before startRolling is called.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
		final YaoYaoActivity activity;
		ConfirmDialogListener(YaoYaoActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.confirmedStart=true;
			activity.startRolling();
		}
}
