/*
 * Dialog button handler whose only action is to cancel the dialog it belongs to, keeping a
 * reference to the activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelClickListener5 implements DialogInterface.OnClickListener {
	final mxhActivity activity;
	CancelClickListener5(mxhActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
