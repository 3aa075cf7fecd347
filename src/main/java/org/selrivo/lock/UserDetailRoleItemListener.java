package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Records the picked report reason; reportReasons must match the order of shown items.
 */
class UserDetailRoleItemListener implements DialogInterface.OnClickListener {

	final ScreenLockUserDetailActivity owner;

	UserDetailRoleItemListener(ScreenLockUserDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedReport = owner.reportReasons[which];
	}
}
