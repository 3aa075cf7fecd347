/*
 * When the transfer confirmation is accepted, resets the stored suffix preference to an empty
 * string, then finishes the recharge screen with RESULT_OK so the calling screen receives a
 * success result.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmTransferDialogListener implements DialogInterface.OnClickListener
{
	final Rengongchongzhi2Handler handler;

	ConfirmTransferDialogListener( Rengongchongzhi2Handler handler )
	{
		this.handler = handler;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
		
		AppUtils.putPrefString(this.handler.activity.mContext, "suffix", "");
				
		this.handler.activity.setResult(Activity.RESULT_OK);
		this.handler.activity.finish();
	}

}
