package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Positive button of the deferrable upgrade dialog; it starts the APK download.
 */
class UpgradeLaterClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivityHandler handler;
    
    UpgradeLaterClickListener(MainActivityHandler mainActivityHandler) {
        super();
        this.handler = mainActivityHandler;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.handler.activity.downloadApk();
    }
}
