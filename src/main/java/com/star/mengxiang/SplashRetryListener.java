/*
 * Dialog button listener that SplashHandler attaches to its account-status dialog; a click sends
 * request 813 again through the activity's handler, so the splash flow resumes at the 813 reply.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class SplashRetryListener implements android.content.DialogInterface.OnClickListener {
    final SplashHandler handler;

    SplashRetryListener(SplashHandler splashhandler) {
        handler = splashhandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        ApiRequest apirequest = new ApiRequest();
        apirequest.request(handler.activity.context, 813, null, handler.activity.handler);
    }
}
