package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Click listener that ignores the click; the dialog still closes on its own.
 */
class UserDetailNoOpListener implements DialogInterface.OnClickListener {
	final ScreenLockUserDetailActivity owner;

	UserDetailNoOpListener(ScreenLockUserDetailActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {}
}
