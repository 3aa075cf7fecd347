/*
 * Dialog button listener that finishes the game activity it was given. It ignores which button
 * fired it, so every button it is attached to ends that activity.
 */
package org.selrivo.lock;

import android.content.DialogInterface;

class HbGameFinishListener implements DialogInterface.OnClickListener {
    final ScreenLockHbGameActivity activity;
    
    HbGameFinishListener(ScreenLockHbGameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
