/*
 * Cancel button of the not-enough-MXG dialog. It clears busy and the spinning flag that
 * LuckTouchSprite set, so the spin button works again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class SplitCancelListener implements android.content.DialogInterface.OnClickListener {
    final LuckTouchSprite owner;

    SplitCancelListener(LuckTouchSprite listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.activity.setBusy(false);
        owner.activity.spinning = false;
    }
}
