package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Sends the report with the last picked reason.
 */
class UserDetailRoleConfirmListener implements DialogInterface.OnClickListener {

	final ScreenLockUserDetailActivity owner;

	UserDetailRoleConfirmListener(ScreenLockUserDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.reportUser(owner.selectedReport);
	}

}
