/*
 * Dialog button that opens the video activity through the parent confirm listener's handler, used
 * when the user chooses to play without Wi-Fi.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ContinuePlayListener implements DialogInterface.OnClickListener {

	final VideoPlayConfirmListener parentListener;

	ContinuePlayListener(VideoPlayConfirmListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		parentListener.handler.activity.openVideoActivity();
	}

}
