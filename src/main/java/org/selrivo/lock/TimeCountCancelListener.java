package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Cancel button of a dialog; does nothing beyond the dialog closing.
 */
class TimeCountCancelListener implements DialogInterface.OnClickListener {

	final ScreenLockTimeCountActivity owner;

	TimeCountCancelListener(ScreenLockTimeCountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
