/*
 * Dialog button handler whose only effect is to cancel the dialog that called it, whatever the
 * button index.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener{
	final ActionListActivity activity;

	DialogCancelListener(ActionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
