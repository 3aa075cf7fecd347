/*
 * Dialog button handler that finishes YaoYaoActivity and then clears its busy flag, so nothing
 * stays marked as running.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
		final YaoYaoActivity activity;
		ExitDialogListener(YaoYaoActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
			activity.setThread_flag(false);
		}
}
