/*
 * Handler for the update dialog's "update now" button: it starts the download, then stores "0"
 * under the preference key mxh_valid_upgrade_version.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

import org.selrivo.AppUtils;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateHandler handler;

	UpdateConfirmListener(UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.startDownload();
		AppUtils.putPrefString(handler.activity.context, "mxh_valid_upgrade_version", "0");
	}
}
