/*
 * Dialog button listener whose handler is empty. Clicking a button it is attached to only triggers
 * the dialog's usual dismissal after a button press.
 */
package org.selrivo.lock;

import android.content.DialogInterface;

class HbGameNoOpListener implements DialogInterface.OnClickListener {
    final ScreenLockHbGameActivity activity;
    
    HbGameNoOpListener(ScreenLockHbGameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
