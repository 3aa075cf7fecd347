/*
 * A dialog button callback that keeps the check-in activity and ignores every click it receives.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CheckInNoopListener implements DialogInterface.OnClickListener {
	final createCheckInActivity activity;

	CheckInNoopListener(createCheckInActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
