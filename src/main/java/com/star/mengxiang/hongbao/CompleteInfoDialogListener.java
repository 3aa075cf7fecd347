/*
 * Positive-button listener for the dialog SendStatusHandler shows on state 2 of type 475. A click
 * issues ApiRequest type 78 with no payload, and the reply goes to the send activity's handler.
 */
package com.star.mengxiang.hongbao;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class CompleteInfoDialogListener implements DialogInterface.OnClickListener {
    final SendStatusHandler handler;

    CompleteInfoDialogListener(SendStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(handler.activity.mContext, 78, null,
                handler.activity.handler);
    }
}
