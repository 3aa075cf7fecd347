/*
 * Dialog button callback for the second recharge screen whose onClick runs no code of its own.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener
{
	final rengongchongzhi2Activity activity;

	DismissDialogListener3( rengongchongzhi2Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
	}

}
