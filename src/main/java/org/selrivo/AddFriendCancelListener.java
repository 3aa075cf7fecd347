/*
 * Negative button of the add-friend dialog; its click changes no state, so choosing it only lets
 * the dialog close.
 */
package org.selrivo;

import android.content.DialogInterface;

class AddFriendCancelListener implements DialogInterface.OnClickListener{
	
	final AddFriendClickListener listener;
	
	AddFriendCancelListener(AddFriendClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
	
}
