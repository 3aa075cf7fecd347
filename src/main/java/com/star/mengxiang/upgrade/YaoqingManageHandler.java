/*
 * Handles the type 868 reply for YaoqingManageActivity: it clears the thread flag, hides the
 * waiting box and shows a toast on state 1 or 2. On success it stores the content as infoJson and
 * calls parseInfo. Other types are ignored, and a null context only clears the flag.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class YaoqingManageHandler extends Handler {
    final YaoqingManageActivity activity;

    YaoqingManageHandler(YaoqingManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        if(activity.mContext == null) {
            activity.setThread_flag(false);
        } else {
            switch(type) {
                case 868:
                    activity.setThread_flag(false);
                    if(activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    if(state == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(state == 2) {
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(state == 0) {
                        // Assigned before parseInfo runs, since parseInfo takes no argument and is
                        // called right after.
                        activity.infoJson = content;
                        activity.parseInfo();
                    }
            }

        }
    }
}
