/*
 * Dialog button listener that finishes the document screen held by its DreamStockHandler,
 * whichever button was clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DreamStockDialogListener implements DialogInterface.OnClickListener {
	final DreamStockHandler handler;

	DreamStockDialogListener(final DreamStockHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
