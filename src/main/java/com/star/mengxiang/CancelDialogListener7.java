/*
 * Dialog button listener for the group editing screen; pressing the button only cancels the dialog
 * and changes nothing else.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener7 implements DialogInterface.OnClickListener {
    final editGroupActivity activity;
    CancelDialogListener7(editGroupActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
