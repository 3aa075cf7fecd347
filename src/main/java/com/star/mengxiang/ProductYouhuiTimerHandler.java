/*
 * Drives a one-second countdown. Each what=1000 message updates the countdown while the activity
 * is resumed, and posts the next one 1000 ms later to countdownHandler for as long as isAlive
 * holds.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class ProductYouhuiTimerHandler extends Handler {
    ProductYouhuiTimerHandler(final productYouhuiDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch ( msg.what ) {
            case 1000: {
                // Once isAlive is false no new message is posted and the chain ends; while paused,
                // ticks keep coming but skip the update.
                if (this.activity.isAlive) {
                    if (this.activity.isResumed) {
                        this.activity.updateCountdown();
                    }

                    // 开始下一次延时操作
                    Message reqMsg = Message.obtain();
                    reqMsg.what = 1000;
                    this.activity.countdownHandler.sendMessageDelayed(reqMsg,1000);
                }
            } break;
        }
    }

    final productYouhuiDetailActivity activity;
}
