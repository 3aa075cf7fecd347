/*
 * Dialog button listener that finishes the modifyPhoneRequestActivity held by the given handler,
 * whichever button was pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ModifyPhoneRequestFinishListener implements DialogInterface.OnClickListener{

    final ModifyPhoneRequestHandler handler;
    
    ModifyPhoneRequestFinishListener(ModifyPhoneRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }

}
