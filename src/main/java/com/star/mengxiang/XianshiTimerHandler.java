/*
 * Runs the countdown redraw loop: each 1000 message redraws countdowns when the list is idle and
 * no page load is pending, then schedules the next tick one second later while active is true.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class XianshiTimerHandler extends Handler {
    final xianshiqianggouActivity activity;

    XianshiTimerHandler(xianshiqianggouActivity fragment) {
        activity = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 每秒触发一次，列表静止时刷新
            case 1000: {
                // Once active is false no further message is posted and the loop ends; restarting
                // it needs a new 1000 message.
                if (activity.active) {
                    if (activity.resumed) {
                        activity.refreshCountdowns();
                    }
                    Message message = Message.obtain();
                    message.what = 1000;
                    // The next tick goes through activity.tickHandler with a one-second delay.
                    activity.tickHandler.sendMessageDelayed(message, 1000);
                }
                break;
            }
        }
    }
}
