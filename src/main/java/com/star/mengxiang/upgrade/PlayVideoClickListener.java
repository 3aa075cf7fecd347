/*
 * Dialog button listener that starts shipinActivity for the first entry of globals.fileList,
 * passing call_type 2 and the fileListInfo title, content and notice index, then finishes the
 * activity held by the given ShareLinkHandler.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;
import android.content.Intent;

import com.star.mengxiang.shipinActivity;

class PlayVideoClickListener implements DialogInterface.OnClickListener {
    final ShareLinkHandler handler;

    PlayVideoClickListener(ShareLinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent video_intent = new Intent(handler.activity, shipinActivity.class);
        video_intent.putExtra("call_type", 2);
        // Reads index 0 without a size check; the only dialog in the shown code that uses this
        // listener is built after ShareLinkHandler has checked that fileList has at least one
        // entry, and its Wi-Fi branch builds the same extras, so the two must be kept in step.
        video_intent.putExtra("url", handler.activity.globals.fileList.get(0).getFileNameU());
        video_intent.putExtra("title", handler.activity.globals.fileListInfo.getTitle());
        video_intent.putExtra("content", handler.activity.globals.fileListInfo.getContent());
        video_intent.putExtra("scanIdx", handler.activity.globals.fileListInfo.getNoticeIdx());
        handler.activity.startActivity(video_intent);
        handler.activity.finish();
    }
}
