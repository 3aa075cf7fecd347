package org.selrivo.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Registered by the lock screen and the chat screen while they are visible; each minute tick
 * redraws the clock of the screen that registered it.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final ScreenLockActivity lockActivity;
    final ScreenLockChattingActivity chattingActivity;

    TimeTickReceiver(ScreenLockActivity screenLockActivity) {
        lockActivity = screenLockActivity;
        chattingActivity = null;
    }

    TimeTickReceiver(ScreenLockChattingActivity screenLockChattingActivity) {
        lockActivity = null;
        chattingActivity = screenLockChattingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            if (lockActivity != null) {
                lockActivity.updateClock(new Date());
            } else {
                chattingActivity.updateTime(new Date());
            }
        }
    }
}
