package org.selrivo.lock;

import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Opens chat: needs a logged-in user and no running request, then asks for messages after the last
 * stored index.
 */
class LoginCheckClickListener implements View.OnClickListener {
    final ScreenLockActivity activity;

    LoginCheckClickListener(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isLoggedIn()) {
            Toast.makeText(activity.mContext, "\u8bf7\u4f60\u5148\u767b\u5f55!", Toast.LENGTH_SHORT).show();
            return;
        } else if (!activity.getThread_flag()) {
            activity.setThread_flag(true);
            ApiRequest currRequest = new ApiRequest();
            // Group "0" must match the group of the stored last index read just below.
            com.loopj.android.http.RequestParams rq = new com.loopj.android.http.RequestParams();
            rq.put("groupIdx", "0");
            rq.put("lastIdx", AppUtils.getLastMsgIdx(activity.mContext, "0"));
            currRequest.request(activity.mContext, 850, rq, activity.requestHandler);
            // NetworkResponseHandler hides this again for type 850.
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
