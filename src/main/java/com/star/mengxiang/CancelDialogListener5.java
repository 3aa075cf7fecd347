/*
 * Dialog button handler that only clears YaoYaoActivity's busy flag, so a new request can later be
 * started.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener5 implements DialogInterface.OnClickListener {
		final YaoYaoActivity activity;
		CancelDialogListener5(YaoYaoActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.setThread_flag(false);
		}
}
