/*
 * A dialog click listener that ignores every click; it stores an addBankActivity but never reads
 * it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class noopDialogListener implements DialogInterface.OnClickListener {
	final addBankActivity bankActivity;
	noopDialogListener(addBankActivity activity) {
		bankActivity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		// A noop dialog listener.
	}
}
