/*
 * Dialog button callback that clears the owning BindingActivity's thread flag, whichever button
 * was pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class BindingDialogClickListener implements DialogInterface.OnClickListener {

    final BindingActivity activity;
    BindingDialogClickListener(BindingActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setThread_flag(false);
    }

}
