/*
 * Dismisses the signature prompt through cancel; the typed text is discarded and no request is
 * sent.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class SignatureCancelListener implements android.content.DialogInterface.OnClickListener {
	final LeftMenuClickListener3 parent;

	SignatureCancelListener(LeftMenuClickListener3 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
