/*
 * Dialog button that finishes the answer activity, reached through the confirm listener's handler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelPlayListener implements DialogInterface.OnClickListener {

	final VideoPlayConfirmListener handler;

	CancelPlayListener(VideoPlayConfirmListener handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		handler.handler.activity.finish();
	}

}
