/*
 * Dialog button callback that calls submitRecharge again on the second recharge screen, so the
 * submission can be retried from the dialog.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener
{
	final rengongchongzhi2Activity activity;

	ReloadDialogListener( rengongchongzhi2Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
		activity.submitRecharge();
	}

}
