/*
 * Confirm button of the cost dialog. It sets paused so later taps skip this dialog, then starts
 * the spin with spinning still set.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class StartConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LuckTouchSprite owner;

    StartConfirmListener(LuckTouchSprite listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.activity.paused = true;
        owner.activity.spin();
    }
}
