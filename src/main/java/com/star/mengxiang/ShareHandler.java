/*
 * Reacts to a share-target choice. TARGET_CANCEL closes the share activity; any other type is
 * stored as selectedTarget and shows the confirm layout.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareHandler extends Handler {

    final gridShareActivity activity;

    ShareHandler(gridShareActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");

        if (type == gridShareActivity.TARGET_CANCEL) {
            activity.finish();
        } else {
            // Case 506 in ShareResultHandler2 later uses selectedTarget as an index into
            // shareCodes.
            activity.selectedTarget = type;
            activity.confirmLayout.setVisibility(View.VISIBLE);
        }
    }
}
