package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Negative button of the video warning; it only lets the dialog close.
 */
class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivityHandler handler;
    
    NoOpClickListener(MainActivityHandler mainActivityHandler) {
        super();
        this.handler = mainActivityHandler;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
