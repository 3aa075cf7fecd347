/*
 * Confirm button of the not-enough-MXG dialog. It clears busy and spinning like the cancel button,
 * then calls requestSpin on luckActivity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class SplitDialogListener implements android.content.DialogInterface.OnClickListener {
    final LuckTouchSprite owner;

    SplitDialogListener(LuckTouchSprite listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.activity.setBusy(false);
        owner.activity.spinning = false;
        owner.activity.requestSpin();
    }
}
