/*
 * Dialog button listener that closes the withdraw screen by finishing the activity held by the
 * given WithdrawHandler, setting no result first.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener
{
	final WithdrawHandler host;
	
	CloseDialogListener2(WithdrawHandler paramWithdrawHandler)
	{
		this.host = paramWithdrawHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.host.activity.finish();
	}
}
