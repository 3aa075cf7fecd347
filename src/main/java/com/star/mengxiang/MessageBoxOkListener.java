/*
 * OK-button listener for the message dialog; pressing it finishes the activity that owns the
 * handler which built the dialog.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class MessageBoxOkListener implements DialogInterface.OnClickListener {
    final MessageBoxHandler owner;

    MessageBoxOkListener(MessageBoxHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.finish();
    }
}
