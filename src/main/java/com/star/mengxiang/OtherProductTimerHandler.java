/*
 * Drives a one-second tick for the product screen. Each message 1000 redraws countdowns when the
 * list is resumed and posts the next tick while the activity is alive.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class OtherProductTimerHandler extends Handler
{
    otherProductActivity activity;
    OtherProductTimerHandler(otherProductActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1000:
                // Once alive is false, no further tick is posted, which ends the loop.
                if (activity.alive)
                {
                    if (activity.resumed) activity.refreshCountdowns();

                    // tick again in one second
                    Message nextTick = Message.obtain();
                    nextTick.what = 1000;
                    activity.delayedHandler.sendMessageDelayed(nextTick, 1000);
                }
                break;
        }
    }
}
