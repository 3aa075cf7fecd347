package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Cancel button of the mute dialog; does nothing beyond the dialog closing.
 */
class UserDetailCancelListener implements DialogInterface.OnClickListener {

	final ScreenLockUserDetailActivity owner;

	UserDetailCancelListener(ScreenLockUserDetailActivity owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
