/*
 * Button listener for the order success dialog: reaches the sell activity through the handler,
 * sets RESULT_OK and closes it for any button.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

class SellMDCResultDialogListener implements DialogInterface.OnClickListener {

    final com.star.mengxiang.SellMDCHandler handler;
    SellMDCResultDialogListener(com.star.mengxiang.SellMDCHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.setResult(Activity.RESULT_OK);
        handler.activity.finish();
    }

}
