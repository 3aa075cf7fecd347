/*
 * Handles a pick in an account choice dialog. It stores the picked option on the AccountActivity
 * and sends API request 470 with the type and value. The activity's callbackHandler gets the
 * reply, and the waiting box is shown while the request runs.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class AccountDialogClickListener implements DialogInterface.OnClickListener
{
	private final int typeIndex;
	final AccountActivity activity;

	AccountDialogClickListener(AccountActivity activity,int index)
	{
		this.activity = activity;
		typeIndex = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.spareIndex = typeIndex;
		// `which` is the zero-based item position, so both values sent are one-based: typeIndex 0
		// with which 2 sends type "1", value "3".
		activity.spareCount = which+1;

		RequestParams params = new RequestParams();
		params.put("type",""+(typeIndex + 1));
		params.put("value",""+activity.spareCount);
		new ApiRequest().request(activity.mContext, 470,params,activity.callbackHandler);
		if(activity.waitingBox != null)
		{
			activity.waitingBox.setVisibility(View.VISIBLE);
		}

	}
}
