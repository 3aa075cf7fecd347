/*
 * Dialog button listener that finishes the activity held by the given ShipinHandler; ShipinHandler
 * attaches it to the daily-limit dialog it shows for request 15.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ErrorDialogFinishListener implements DialogInterface.OnClickListener {

	
	final ShipinHandler handler;

	ErrorDialogFinishListener(ShipinHandler shipinHandler) {
		handler = shipinHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
