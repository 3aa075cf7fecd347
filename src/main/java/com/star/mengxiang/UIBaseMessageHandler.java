/*
 * Handles request answers for the shared base screen, reading type and state from the message
 * bundle. A missing context, or a state of 1 or 2, ends the screen. Only type 359 with state 0
 * acts: it stores the signature held in tempSignature, saves the profile and redraws the signature
 * views.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UIBaseMessageHandler extends Handler {
    final UIBaseActivity activity;
    UIBaseMessageHandler(UIBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgType = msg.getData().getInt("type");
        int msgState = msg.getData().getInt("state");
        msg.getData().getString("content");

        // A null context means the screen is gone, so the busy flag is cleared before finishing,
        // which lets a later request start.
        if ( activity.mContext == null ) {
            activity.setThread_flag(false);
            activity.finish();
            return;
        }

        if ( activity.waitingBox != null ) {
            activity.waitingBox.setVisibility(View.GONE);
        }
        // Both failure states finish the screen after the toast and return, so the switch below
        // only runs for other states.
        if ( msgState == 1 ) {
            // network error
            Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        } else if ( msgState == 2 ) {
            // data error
            Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        switch ( msgType ) {
            case 359 :
                if ( activity.waitingBox != null ) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if ( activity.mContext != null ) {
                    activity.setThread_flag( false );
                } else {
                    return;
                }

                if ( msgState == 1 ) {
                    // network error
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if ( msgState == 2 ) {
                    // data error
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                } else if ( msgState == 0 ) {
                    Toast.makeText(activity.mContext, "设置成功！", Toast.LENGTH_SHORT).show();
                    // The signature comes from tempSignature, which has to be set before the
                    // request is sent; the profile is then persisted and the left-menu sign
                    // redrawn.
                    activity.myglobal.memberInfo.setSignature(activity.tempSignature);
                    org.selrivo.AppUtils.saveUserProfile(activity.mContext);
                    activity.redrawLeftUserSign();

                    // A wodeActivity also gets refreshSign; other screens stop at the left-menu
                    // redraw.
                    if ( activity instanceof wodeActivity ) {
                        wodeActivity wodeActivity = (wodeActivity)activity;
                        wodeActivity.refreshSign();
                    }
                }
                break;
        }

    }
}
