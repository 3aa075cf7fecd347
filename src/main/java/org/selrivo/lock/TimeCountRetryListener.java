package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Retry button of a dialog; sends the open request again.
 */
class TimeCountRetryListener implements DialogInterface.OnClickListener {

	final ScreenLockTimeCountActivity owner;

	TimeCountRetryListener(ScreenLockTimeCountActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.requestOpen();
	}
}
