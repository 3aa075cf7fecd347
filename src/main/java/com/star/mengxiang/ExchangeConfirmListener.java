/*
 * On confirming the dialog, marks the activity busy and due for reload, and empties the shared
 * picked message list. It then loads the global parameter slots with the activity's request code,
 * "-1" and "0", and issues API request 47 with the activity's result handler. Finally it shows the
 * waiting box when one exists.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {
    final memberProductDetailActivity activity;

    ExchangeConfirmListener(memberProductDetailActivity paramMemberProductDetailActivity)
    {
        activity = paramMemberProductDetailActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.setThread_flag(true);
        activity.reloadFlag = true;
        activity.myglobal.pickedMessageList.clear();
        activity.myglobal.firstParam = activity.requestCode;
        activity.myglobal.secondParam = "-1";
        activity.myglobal.thirdParam = "0";
        new ApiRequest().request(activity.mContext, 47, null, activity.resultHandler);
        if (activity.waitingBox != null)
            activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
