/*
 * Closes the dialog whose button was clicked by cancelling it, which also runs that dialog's
 * cancel listener if one is set.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final memberProductDetailActivity activity;

	DialogCancelListener(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
