package com.star.mengxiang;

import android.content.DialogInterface;

import org.selrivo.items.FileItem;

/**
 * Dialog action that zeroes the reward on one global file item and plays it.
 */
class ClearItemListener implements DialogInterface.OnClickListener {

    final Gushi1MessageHandler owner;
    private final int position;

    /**
     * position indexes the global file item list and is not range-checked here.
     */
    ClearItemListener(Gushi1MessageHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        owner.activity.myglobal.fileList.get(position)
                .setRewardValue(0.00);
        owner.activity.playItem(position);

    }
}
