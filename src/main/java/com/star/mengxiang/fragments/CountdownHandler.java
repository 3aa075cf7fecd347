/*
 * Runs a one-second repeating tick for ProductSearchFragment: each message with what 1000 redraws
 * the sale countdowns if the fragment is resumed and queues the next tick, so the chain ends once
 * running is false.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ProductSearchFragment fragment;

    CountdownHandler(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            case 1000:
                if (fragment.running){
                    if (fragment.resumed)
                        fragment.refreshCountdowns();

                    Message message = Message.obtain();
                    message.what = 1000;
                    // The next tick goes through the fragment's countdownHandler, which is this
                    // same instance.
                    fragment.countdownHandler.sendMessageDelayed(message, 1000);

                }
                break;

            default:
                break;
        }
    }
}
