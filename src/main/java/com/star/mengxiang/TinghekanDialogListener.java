/*
 * Listener that TinghekanHandler passes to its off-WiFi video dialog; a click runs
 * initDisplayOptions, the same call made directly on WiFi.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class TinghekanDialogListener implements android.content.DialogInterface.OnClickListener {
    final TinghekanHandler handler;

    TinghekanDialogListener(TinghekanHandler tinghekanhandler) {
        handler = tinghekanhandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        handler.activity.initDisplayOptions();
    }
}
