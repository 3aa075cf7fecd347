package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * The only button of the upgrade confirm dialog; it starts the APK download.
 */
class UpgradeNowClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivityHandler handler;
    
    UpgradeNowClickListener(MainActivityHandler mainActivityHandler) {
        super();
        this.handler = mainActivityHandler;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.handler.activity.downloadApk();
    }
}
