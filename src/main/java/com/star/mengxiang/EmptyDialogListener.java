/*
 * A no-op dialog button listener for the group editing screen; it keeps the activity reference but
 * never uses it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final editGroupActivity activity;
    EmptyDialogListener(editGroupActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
