/*
 * Confirm-button listener for the success dialog of type 812. It ends the friend-list activity
 * with RESULT_OK, so its caller learns the transfer went through.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PengyouStatusHandler handler;

    FinishDialogListener(PengyouStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.setResult(Activity.RESULT_OK);
        handler.activity.finish();
    }
}
