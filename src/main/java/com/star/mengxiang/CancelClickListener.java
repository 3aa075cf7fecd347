/*
 * Dialog button handler that cancels its dialog for any button index, holding the
 * LeftMenuClickListener it was given.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LeftMenuClickListener listener;

    CancelClickListener(LeftMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
