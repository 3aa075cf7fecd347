/*
 * Receives the reply to the activity's list request on the UI thread. Type 327 hides the waiting
 * box and clears the thread flag. It then shows a toast on state 1 or 2, or on state 0 moves the
 * rows held in the shared chatMessageList into the activity's items and rebinds the list. Other
 * states and types are ignored.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ShopMessageHandler extends Handler {
    final mengxianggongchangActivity activity;

    ShopMessageHandler(mengxianggongchangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as 0 and a missing content as null, so a message without a type is
        // ignored.
        int nType = msg.getData().getInt("type");
        int nState = msg.getData().getInt("state");
        String strMessage = msg.getData().getString("content");
        switch (nType) {
            case 327:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (nState == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 2) {
                    Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 0) {
                    // Items are copied before chatMessageList is cleared, so clearing must stay
                    // after addAll or the page is lost.
                    this.activity.items.addAll(this.activity.myglobal.chatMessageList);
                    this.activity.myglobal.chatMessageList.clear();
                    // bindList runs after the transfer, so it sees the new rows.
                    this.activity.bindList();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
