/*
 * Runs a once-per-second loop for MProductFragment. Each message with what 1000 refreshes
 * countdowns while the fragment is resumed, then posts the next tick through the fragment's
 * tickHandler for as long as the fragment stays attached.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {
    final MProductFragment owner;

    PollHandler(MProductFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1000) {
            if (owner.attached) {
                if (owner.resumed) {
                    owner.refreshCountdowns();
                }
                // The next tick is posted even while the fragment is paused, so countdowns pick up
                // on the first tick after resume without the loop being restarted.
                Message tick = Message.obtain();
                tick.what = 1000;
                owner.tickHandler.sendMessageDelayed(tick, 1000L);
            }
        }
    }
}
