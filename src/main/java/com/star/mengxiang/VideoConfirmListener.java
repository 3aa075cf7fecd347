/*
 * Opens the video player when the dialog shown by NextActionHandler's type-14 branch is clicked,
 * then finishes the activity behind it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class VideoConfirmListener implements DialogInterface.OnClickListener{

	final NextActionHandler handler;
	
	VideoConfirmListener(NextActionHandler handler) { this.handler = handler; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, and fileList.get(0) is read at click time, so the list
        // must still hold a file then.
        final Intent intent = new Intent(handler.activity.context, shipinActivity.class);
        intent.putExtra("call_type", 3);
        intent.putExtra("url", handler.activity.globals.fileList.get(0).getFileNameU());
        intent.putExtra("title", handler.activity.globals.notice.getTitle());
        intent.putExtra("content", handler.activity.globals.notice.getContent());
        intent.putExtra("scanIdx", handler.activity.globals.notice.getNoticeIdx());
        handler.activity.startActivity(intent);
        handler.activity.finish();
		
	}

}
