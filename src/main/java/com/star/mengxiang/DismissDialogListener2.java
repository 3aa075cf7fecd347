/*
 * Dialog button handler that just resets YaoYaoActivity's busy flag and does nothing else.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
		final YaoYaoActivity activity;
		DismissDialogListener2(YaoYaoActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.setThread_flag(false);
		}
}
