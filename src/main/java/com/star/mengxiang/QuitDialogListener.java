/*
 * Confirm button listener for leaving the group. It sends request 458 for activity.groupIdx and
 * shows the waiting box until the reply arrives.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class QuitDialogListener implements DialogInterface.OnClickListener {
    final editGroupActivity activity;
    QuitDialogListener(editGroupActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request 458 reads the group to leave from myglobal.firstParam.
        activity.myglobal.firstParam=activity.groupIdx;

        ApiRequest api=new ApiRequest();
        api.request(activity.mContext, 458, null, activity.messageHandler);

        if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
