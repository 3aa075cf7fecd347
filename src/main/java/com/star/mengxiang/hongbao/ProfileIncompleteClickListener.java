/*
 * Confirm-button listener for the incomplete-profile dialog: a click sends API request 78 with the
 * send-group activity's context, so the reply goes to that activity's handler.
 */
package com.star.mengxiang.hongbao;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class ProfileIncompleteClickListener implements DialogInterface.OnClickListener {
    final SendGroupHandler handler;

    ProfileIncompleteClickListener(SendGroupHandler activitytheNewTargetHandler) {
        handler = activitytheNewTargetHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiRequest().request(handler.activity.mContext, 78, null, handler.activity.handler);
    }
}
