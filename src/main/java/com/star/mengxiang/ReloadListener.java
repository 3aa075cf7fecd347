/*
 * Handles the confirm button of the incomplete-profile dialog from case 475. It sends request 78
 * with no parameters and shows the waiting box, and case 78 of the result handler processes the
 * reply.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class ReloadListener implements DialogInterface.OnClickListener {
	final MemberProductResultHandler handler;

	ReloadListener(final MemberProductResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		ApiRequest request = new ApiRequest();
		request.request(handler.activity.mContext, 78, null,
				handler.activity.resultHandler);
		if (handler.activity.waitingBox != null)
			handler.activity.waitingBox.setVisibility(View.VISIBLE);
	}
}
