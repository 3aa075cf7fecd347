package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Cancel button of the nickname dialog; the dialog only closes.
 */
class NameDialogCancelListener implements DialogInterface.OnClickListener {
    final ScreenLockChattingActivity activity;

    NameDialogCancelListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
