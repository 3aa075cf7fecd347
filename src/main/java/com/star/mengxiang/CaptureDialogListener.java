/*
 * Returns the capture screen to live preview when any button of the dialog this listener is
 * attached to is pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CaptureDialogListener implements DialogInterface.OnClickListener {
	
	final CaptureActivity activity;
	
	CaptureDialogListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.resumePreview();			
	}
}
