/*
 * Dialog button handler that does nothing, so pressing its button only lets the dialog close as
 * usual.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final UserNewTaskActivity activity;
    NoOpDialogListener(UserNewTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
