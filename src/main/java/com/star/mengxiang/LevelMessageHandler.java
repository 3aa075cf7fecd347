/*
 * Handles the type 0 and type 1 messages of the kind LevelTimerTask sends for levelActivity. Type
 * 0 cancels and clears the timer and finishes the screen, and type 1 shows contentLayout. A
 * message with no "type" key reads as 0 and so also closes the screen.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler for levelActivity messages
 */
class LevelMessageHandler extends Handler {
    final levelActivity activity;

    LevelMessageHandler(levelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final int type = msg.getData().getInt("type");
        msg.getData().getInt("state");
        msg.getData().getString("content");

        switch (type) {
            case 0:
                // 关闭
                if (activity.timer != null) {
                    activity.timer.cancel();
                    activity.timer = null;
                }
                activity.finish();
                break;
                
            case 1:
                // 显示内容
                activity.contentLayout.setVisibility(View.VISIBLE);
                break;
                
            default:
                break;
        }
    }
}
