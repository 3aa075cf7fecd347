/*
 * Sends the capture screen back to live preview when the video prompt dialog's button is pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class VideoPromptRetryListener implements DialogInterface.OnClickListener {
	
	final ResultHandler host;
	
	VideoPromptRetryListener(ResultHandler host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.activity.resumePreview();
	}
	
}
