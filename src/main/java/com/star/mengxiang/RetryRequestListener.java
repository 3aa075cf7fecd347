/*
 * Confirm handler for the dialog CheckInMessageHandler shows on request 475 state 2. It sends
 * request 78 with no parameters to the activity's requestHandler and shows the waiting box.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class RetryRequestListener implements DialogInterface.OnClickListener {
	final CheckInMessageHandler handler;
	
	// constructors
	RetryRequestListener(CheckInMessageHandler _handler) {
		handler = _handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// dialog and which are ignored, so any button wired to this listener sends the request.
		new ApiRequest().request(handler.activity.mContext, 78, null, handler.activity.requestHandler);
		if (handler.activity.waitingBox != null) {
			handler.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
