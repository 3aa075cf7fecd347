/*
 * Positive-button listener for the cost dialog in GushiMessageHandler case 201, holding the index
 * captured when that dialog was built.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

// Clears the item's reward cost after confirmation and plays it
class UnlockConfirmListener implements DialogInterface.OnClickListener {
    final GushiMessageHandler handler;
    private final int index;

    UnlockConfirmListener(GushiMessageHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The index is not rechecked, so the list must still contain it when the user confirms.
        this.handler.activity.myglobal.fileList.get(this.index).setRewardValue(0.0d);
        this.handler.activity.playItem(this.index);
    }
}
