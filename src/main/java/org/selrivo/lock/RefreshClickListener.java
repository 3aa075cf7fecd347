package org.selrivo.lock;

import android.view.View;

import org.selrivo.ApiRequest;

/**
 * Sends request 124 only if no request is running; its result leads to vibration and navigation.
 */
class RefreshClickListener implements View.OnClickListener {
    final ScreenLockActivity activity;

    RefreshClickListener(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.getThread_flag()) {
            activity.setThread_flag(true);
            activity.moneyReady = true;
            (new ApiRequest()).request(activity.mContext, 124, null, activity.requestHandler);
            // NetworkResponseHandler does not hide it for type 124.
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
