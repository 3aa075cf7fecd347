/*
 * Dialog button listener that closes the withdraw screen by finishing the activity held by the
 * given WithdrawHandler, setting no result first.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ExitDialogListener3 implements DialogInterface.OnClickListener
{
	final WithdrawHandler host;
	
	ExitDialogListener3(WithdrawHandler paramWithdrawHandler)
	{
		this.host = paramWithdrawHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.host.activity.finish();
	}
}
