package org.selrivo.lock;

import android.view.View;

import org.selrivo.ApiRequest;

/**
 * Sends request 263 and closes the lock screen at once without waiting for the reply.
 */
class StopRequestClickListener implements View.OnClickListener {
    final ScreenLockActivity activity;

    StopRequestClickListener(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.getThread_flag()) {
            activity.setThread_flag(true);
            (new ApiRequest()).request(activity.mContext, 263, null, activity.requestHandler);
            activity.moneyReady = false;
            activity.vibrate();
            activity.closeScreen();
        }
    }
}
