package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the mobile-data warning; it starts the video with the same extras as the
 * Wi-Fi path.
 */
class PlayVideoClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivityHandler handler;
    
    PlayVideoClickListener(MainActivityHandler mainActivityHandler) {
        super();
        this.handler = mainActivityHandler;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(this.handler.activity.context, shipinActivity.class);
        int callType = this.handler.activity.pendingCallType == 0 ? 2 : 3;
        intent.putExtra("call_type", callType);
        // Reads the first file again when clicked, which assumes the list has not been emptied
        // since the dialog opened.
        String url = this.handler.activity.myGlobal.fileList.get(0).getFileNameU();
        intent.putExtra("url", url);
        String title = this.handler.activity.myGlobal.fileListInfo.getTitle();
        intent.putExtra("title", title);
        String desc = this.handler.activity.myGlobal.fileListInfo.getContent();
        intent.putExtra("content", desc);
        String idx = this.handler.activity.myGlobal.fileListInfo.getNoticeIdx();
        intent.putExtra("scanIdx", idx);
        this.handler.activity.startActivity(intent);
    }
}
