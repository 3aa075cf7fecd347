/*
 * Dialog button listener that sends request 78 with no params, routes the reply to the owner
 * activity's handler, and shows that activity's waiting box while the request is pending.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class ReloadClickListener implements DialogInterface.OnClickListener {

	final HongbaoMessageHandler owner;

	ReloadClickListener(HongbaoMessageHandler owner) {
	    this.owner = owner;
	}
	
	@Override
 	public void onClick(DialogInterface dialog, int which) {
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.request(owner.activity.mContext, 78, null, owner.activity.handler);
		if (owner.activity.waitingBox != null) {
			owner.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
