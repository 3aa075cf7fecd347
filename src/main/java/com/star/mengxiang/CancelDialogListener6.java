/*
 * Cancels the dialog whose button was clicked; the stored activity reference plays no part in
 * handling the click.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener6 implements DialogInterface.OnClickListener {

	final AccountActivity activity;

	CancelDialogListener6(AccountActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
	}

}
