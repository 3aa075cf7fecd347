/*
 * Dialog button listener that finishes the activity held by the given ShareLinkHandler when the
 * button is pressed.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ShareLinkHandler handler;

    FinishOnClickListener(ShareLinkHandler handler) {
        this.handler = handler;
    }

    @Override
        public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
