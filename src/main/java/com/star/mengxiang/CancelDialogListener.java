/*
 * Dialog button listener that just cancels the dialog it was clicked in, with no further action.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener implements  DialogInterface.OnClickListener {
	final ImageViewActivity activity;
	CancelDialogListener(ImageViewActivity activity){this.activity=activity;}
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		
		dialog.cancel();
		
	}
	
}
