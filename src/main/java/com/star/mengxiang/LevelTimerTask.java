/*
 * Timer task that drives levelActivity's level-up screen from the timer thread and hands all UI
 * work to activity.handler as type messages. On each tick it first tries to latch visible from
 * myglobal.moneyAnimationClosed. If visible is still false, it marks showLevelPage, stops the
 * timer and sends type 0 to close. If visible is true, it plays the loaded sound once, sends type
 * 1 on the tick where level is 1, stops the timer and sends type 0 on the tick where level is 4,
 * and then increments level.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class LevelTimerTask extends TimerTask {
    final levelActivity activity;

    LevelTimerTask(levelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // visible latches true once no money animation is on screen.
        if (!activity.visible) {
            activity.visible = activity.myglobal.moneyAnimationClosed;
        }
        // The timer is cancelled and cleared before the close message goes out, so no later tick
        // can send another message.
        if (!activity.visible) {
            activity.myglobal.showLevelPage = true;
            final Timer timer = activity.timer;
            if (timer != null) {
                timer.cancel();
            }
            activity.timer = null;
            final Message message = activity.handler.obtainMessage();
            final Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
        if (activity.visible) {
            // soundEnabled is cleared after playing, so one load report gives one playback.
            if (activity.soundEnabled) {
                activity.playLevelUpSound();
                activity.soundEnabled = false;
            }
            // Worked example, if level starts at 1: the first visible tick shows the content, the
            // ticks at 2 and 3 only raise level, and the tick at 4 stops the timer and closes the
            // screen.
            if (activity.level == 1) {
                final Message message2 = activity.handler.obtainMessage();
                final Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                message2.setData(bundle2);
                activity.handler.sendMessage(message2);
            } else if (activity.level == 4) {
                final Timer timer = activity.timer;
                if (timer != null) {
                    timer.cancel();
                }
                activity.timer = null;
                final Message message3 = activity.handler.obtainMessage();
                final Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 0);
                message3.setData(bundle3);
                activity.handler.sendMessage(message3);
            }
            // Runs on every visible tick, including the closing one.
            activity.level++;
        }
    }
}
