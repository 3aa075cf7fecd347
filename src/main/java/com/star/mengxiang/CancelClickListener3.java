/*
 * Cancels the dialog it is attached to. It stores the menu listener that built the dialog but
 * never reads it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {
    final FriendMenuListener menuListener;

    CancelClickListener3(FriendMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
