/*
 * Positive-button listener whose onClick does nothing, so pressing the button only dismisses the
 * dialog as AlertDialog buttons do.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class PayResultOkListener implements DialogInterface.OnClickListener {
	final PayResultHandler2 resultHandler;
	PayResultOkListener(PayResultHandler2 resultHandler1) {
		resultHandler = resultHandler1;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
