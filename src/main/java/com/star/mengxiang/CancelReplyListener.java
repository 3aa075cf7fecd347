/*
 * Closes the reply-entry dialog opened by the result handler's case 508 by cancelling it, without
 * sending anything.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelReplyListener implements DialogInterface.OnClickListener {
	final MemberProductResultHandler handler;

	CancelReplyListener(final MemberProductResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
