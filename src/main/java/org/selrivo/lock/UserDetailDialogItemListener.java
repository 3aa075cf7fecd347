package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Records the chosen mute term by list position; chatTimeValues must line up with the shown items.
 */
class UserDetailDialogItemListener implements DialogInterface.OnClickListener {

	final ScreenLockUserDetailActivity owner;

	UserDetailDialogItemListener(ScreenLockUserDetailActivity owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.selectedMuteTerm = owner.chatTimeValues[which];

	}
}
