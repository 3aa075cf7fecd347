package org.selrivo.lock;

import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

/**
 * Asks the server for a new chat nickname (request 874); the reply shows the name dialog again.
 */
class NameChangeClickListener implements DialogInterface.OnClickListener {
    final ScreenLockChattingActivity activity;

    NameChangeClickListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.getThread_flag()) {
            activity.setThread_flag(true);
            RequestParams params = new RequestParams();
            params.put("groupIdx", "0");
            new ApiRequest().request(activity.mContext, 874, params, activity.handler);
            if (activity.progLayout != null)
                activity.progLayout.setVisibility(View.VISIBLE);
        }
    }
}
