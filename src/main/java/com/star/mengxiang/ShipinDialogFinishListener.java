/*
 * Dialog button listener that finishes shipinActivity on any button click and has no other effect.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ShipinDialogFinishListener implements DialogInterface.OnClickListener {
	final shipinActivity activity;

	ShipinDialogFinishListener(shipinActivity shipinActivity) {
		activity = shipinActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
