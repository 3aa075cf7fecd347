/*
 * Handles a click in the platform selection dialog. It stores a platform name in the shared global
 * object's firstParam, chosen by the activity's selectedPlatform index rather than the dialog's
 * which argument. It then sends request type 85 and shows the waiting box.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class BindingPlatformDialogListener implements DialogInterface.OnClickListener {
    final BindingActivity activity;

    BindingPlatformDialogListener(BindingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0 to 4 map to platform names. Any other index leaves firstParam unchanged, so
        // its previous value is sent.
        switch (activity.selectedPlatform) {
            default:
                break;
            case 0:
                activity.myglobal.firstParam = "qq";
                break;
            case 1:
                activity.myglobal.firstParam = "sina";
                break;
            case 2:
                activity.myglobal.firstParam = "baidu";
                break;
            case 3:
                activity.myglobal.firstParam = "renren";
                break;
            case 4:
                activity.myglobal.firstParam = "tehao";
                break;
        }

        // No parameters are passed. The reply goes to the activity's resultHandler and is not
        // handled here.
        new ApiRequest()
                .request(activity, 85, null,
                        activity.resultHandler);
        // The waiting box may be null, so it is only shown when present.
        if (activity.waitingBox != null)
            activity.waitingBox
                    .setVisibility(View.VISIBLE);
    }
}
