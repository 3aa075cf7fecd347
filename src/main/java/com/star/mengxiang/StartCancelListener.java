/*
 * Cancel button of the cost confirmation dialog. It clears spinning and busy so the button can be
 * pressed again, and it leaves paused unset, so the next qualifying tap asks again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class StartCancelListener implements android.content.DialogInterface.OnClickListener {
    final LuckTouchSprite owner;

    StartCancelListener(LuckTouchSprite listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.activity.spinning = false;
        owner.activity.setBusy(false);
    }
}
