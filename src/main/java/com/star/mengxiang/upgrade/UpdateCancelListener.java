/*
 * Handler for the update dialog's "later" button: it finishes the update-check activity without
 * starting the download.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;

	UpdateCancelListener(UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		handler.activity.finish();
	}
}
