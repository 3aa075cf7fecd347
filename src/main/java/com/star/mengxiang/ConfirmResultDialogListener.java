/*
 * Dialog button listener that returns RESULT_OK (-1) to the caller and then finishes the activity
 * held by the given WithdrawHandler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ConfirmResultDialogListener implements DialogInterface.OnClickListener
{
	final WithdrawHandler host;
	
	ConfirmResultDialogListener(WithdrawHandler paramWithdrawHandler)
	{
		this.host = paramWithdrawHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// The result is set before finish() so that the calling screen receives it.
		host.activity.setResult(-1);
		host.activity.finish();
	}
}
