/*
 * Closes the AlertDialog it was built with when its view is clicked. The activity reference is
 * stored, but the click handler uses only the dialog.
 */
package org.selrivo.lock;

import android.app.AlertDialog;
import android.view.View;

class ChattingDialogDismissListener implements View.OnClickListener {
    final private AlertDialog dialog;
    final ScreenLockChattingActivity activity;
    
    ChattingDialogDismissListener(ScreenLockChattingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
