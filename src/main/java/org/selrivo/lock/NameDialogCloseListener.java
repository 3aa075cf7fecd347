package org.selrivo.lock;

import android.content.DialogInterface;

/**
 * Button of the nickname dialog shown when no renames are left; the dialog only closes.
 */
class NameDialogCloseListener implements DialogInterface.OnClickListener {
    final ScreenLockChattingActivity activity;

    NameDialogCloseListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
