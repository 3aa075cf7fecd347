package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens shipinActivity with the first file in myglobal.fileList and the current scan info, then
 * clears up and closes the host activity.
 */
class VideoLaunchListener implements DialogInterface.OnClickListener {

	final ResultHandler host;
	
	VideoLaunchListener(ResultHandler host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(host.activity, shipinActivity.class);
		intent.putExtra("call_type", 2);
		// This reads index 0, so fileList must not be empty when the dialog button is pressed.
		intent.putExtra("url", host.activity.myglobal.fileList.get(0).getFileNameU());
		intent.putExtra("title", host.activity.myglobal.fileListInfo.getTitle());
		intent.putExtra("content", host.activity.myglobal.fileListInfo.getContent());
		intent.putExtra("scanIdx", host.activity.myglobal.fileListInfo.getNoticeIdx());

		host.activity.startActivity(intent);
		
		// releaseCamera runs after startActivity so the new screen is already launched when the host is
		// released.
		host.activity.releaseCamera();

		host.activity.finish();
	}
}
