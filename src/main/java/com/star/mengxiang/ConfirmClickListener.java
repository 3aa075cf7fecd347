/*
 * Runs the confirm button of the blacklist dialog built by FriendMenuListener. It sends request
 * 887 with the friend's index and shows the waiting box, reaching all activity state through the
 * stored menu listener.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final FriendMenuListener menuListener;

    ConfirmClickListener(FriendMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The thread flag is set before the request goes out, so further taps send nothing until
        // something clears it.
        if(!menuListener.activity.getThread_flag()) {
            menuListener.activity.setThread_flag(true);
            RequestParams requestParams = new RequestParams();
            requestParams.put("friendIdx", menuListener.activity.friendIdx);

            ApiRequest request = new ApiRequest();
            request.request(menuListener.activity.mContext, 887, requestParams, menuListener.activity.messageHandler);

            if(menuListener.activity.waitingBox != null) {
                menuListener.activity.waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
}
