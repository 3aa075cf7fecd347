/*
 * Dialog button that finishes the answer activity held by the handler, used as the exit choice in
 * the rewatch dialog.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ExitVideoListener implements DialogInterface.OnClickListener {

	final VideoAnswerHandler handler;

	ExitVideoListener(VideoAnswerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		handler.activity.finish();
	}

}
