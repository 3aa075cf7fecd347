/*
 * Handles API replies for tianshibangActivity. Type 38 hides the waiting box and opens
 * friendInfoActivity on success. Type 328 answers the page request sent by
 * TianshibangScrollListener: success appends the page to the list, and failure steps pageNumber
 * back. States 1 and 2 end with toasts, and a null mContext drops the reply after clearing the
 * thread flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class TianshibangHandler extends Handler {
    final tianshibangActivity activity;

    TianshibangHandler(tianshibangActivity tianshibangactivity) {
        activity = tianshibangactivity;
    }

    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        message.getData().getString("content");
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (type) {
            case 38: // '&'
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (state == 2) {
                    Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\uFF01", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (state == 0) {
                    Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
                    activity.startActivity(intent);
                }
                break;

            case 328:
                // The flag is cleared first, which lets the scroll listener send the next page
                // request.
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    // Undoes the scroll listener's increment: if page 3 fails, pageNumber returns
                    // to 2, and the next qualifying scroll asks for page 3 again.
                    activity.pageNumber--;
                    break;
                }
                if (state == 2) {
                    Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    activity.pageNumber--;
                    break;
                }
                if (state == 0) {
                    // Results arrive in myglobal.reportList and are cleared after copying, so the
                    // next page is not appended twice; hasMore1 then decides whether scrolling
                    // loads more.
                    activity.items.addAll(activity.myglobal.reportList);
                    activity.myglobal.reportList.clear();
                    activity.hasMore = activity.myglobal.hasMore1;
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
        return;
    }
}
