package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Only releases the thread flag, so a new request can start after the dialog closes.
 */
class AccountDismissListener implements DialogInterface.OnClickListener {
    final AccountActivity activity;

    AccountDismissListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        activity.setThread_flag(false);
    }
}
