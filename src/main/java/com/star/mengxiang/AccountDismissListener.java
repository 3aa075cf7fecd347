package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Only releases the thread flag, so a new request can start after the dialog closes, by its
 * cancel button or by the back key or an outside tap.
 */
class AccountDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final AccountActivity activity;

    AccountDismissListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        activity.setThread_flag(false);
    }

    @Override
    public void onCancel(DialogInterface d) {
        activity.setThread_flag(false);
    }
}
