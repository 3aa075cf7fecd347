package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Applies the last picked mute term; if no item was picked the stored value is used unchanged.
 */
class UserDetailConfirmListener implements DialogInterface.OnClickListener {

	final ScreenLockUserDetailActivity owner;

	UserDetailConfirmListener(ScreenLockUserDetailActivity owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		owner.setMute(owner.selectedMuteTerm, true);
	}

}
