package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the audio of the player screen when a call rings; the play button starts it again.
 */
class PhoneStateReceiver extends BroadcastReceiver {
    final gushiActivity activity;

    PhoneStateReceiver(gushiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            // playItem on the current index while playing is the screen's own pause.
            if (this.activity.playing && this.activity.currentIndex >= 0) {
                this.activity.playItem(this.activity.currentIndex);
            }
        }
    }
}
