/*
 * Dialog button handler for the new-task screen that only cancels the dialog it belongs to; the
 * stored screen is never read here.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {
    final UserNewTaskActivity activity;
    CancelDialogListener4(UserNewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
