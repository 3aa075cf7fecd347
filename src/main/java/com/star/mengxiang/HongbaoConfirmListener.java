package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

/**
 * "Confirm" of the incomplete-profile dialog; it sends request 78, whose success opens the
 * account screen.
 */
class HongbaoConfirmListener implements DialogInterface.OnClickListener {
    final HongbaoMessageHandler handler;

    HongbaoConfirmListener(HongbaoMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiRequest().request(handler.activity.mContext, 78, null, handler.activity.handler);
        if (handler.activity.waitingBox != null) {
            handler.activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
