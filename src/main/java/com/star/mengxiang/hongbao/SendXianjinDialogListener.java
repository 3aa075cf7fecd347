/*
 * Runs when the confirm button of the profile dialog is pressed, sending request 78 with no
 * parameters; its result goes to the activity's responseHandler, not to the SendXianjinHandler
 * that built this listener.
 */
package com.star.mengxiang.hongbao;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class SendXianjinDialogListener implements DialogInterface.OnClickListener {
    final SendXianjinHandler handler;

    SendXianjinDialogListener(SendXianjinHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(this.handler.activity.mContext, 78, null, this.handler.activity.responseHandler);
    }
}
