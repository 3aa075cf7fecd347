/*
 * Dialog button callback for the first recharge screen whose onClick runs no code of its own.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener
{
	final rengongchongzhi1Activity activity;

	CloseDialogListener( rengongchongzhi1Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
	}

}
