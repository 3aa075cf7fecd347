/*
 * Dialog button listener that closes shipinActivity when clicked, whichever button was pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ShipinDialogExitListener implements DialogInterface.OnClickListener {
	final shipinActivity activity;

	ShipinDialogExitListener(shipinActivity shipinActivity) {
		activity = shipinActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
