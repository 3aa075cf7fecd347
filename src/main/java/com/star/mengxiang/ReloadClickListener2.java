/*
 * Dialog button listener that resends request code 78 through ApiRequest, with the activity's
 * handler as the reply target. If the activity has a waiting box, it is made visible.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class ReloadClickListener2 implements DialogInterface.OnClickListener
{
	final WithdrawHandler host;
	
	ReloadClickListener2(WithdrawHandler paramWithdrawHandler)
	{
		this.host = paramWithdrawHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int whichButton)
	{
		ApiRequest api = new ApiRequest();
		api.request(host.activity.mContext, 78, null, host.activity.handler);

		if (host.activity.waitingBox != null)
			host.activity.waitingBox.setVisibility(View.VISIBLE);
	}
}
