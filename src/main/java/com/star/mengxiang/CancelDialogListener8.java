/*
 * Dialog button listener whose click cancels the dialog, so any cancel listener set on that dialog
 * runs before it closes.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener8 implements DialogInterface.OnClickListener {
	final wanshanziliaoActivity activity;

	CancelDialogListener8(final wanshanziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
