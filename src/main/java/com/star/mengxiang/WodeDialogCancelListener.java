/*
 * Cancels the dialog it is attached to when the button is clicked, without sending a request or
 * changing activity state.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class WodeDialogCancelListener implements DialogInterface.OnClickListener {
    final wodeActivity activity;

    WodeDialogCancelListener(wodeActivity homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
