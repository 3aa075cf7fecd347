/*
 * Dismisses the logout confirmation through cancel when its cancel button is tapped, without
 * logging out.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class LogoutCancelListener implements android.content.DialogInterface.OnClickListener {
	final LeftMenuClickListener3 parent;

	LogoutCancelListener(LeftMenuClickListener3 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
