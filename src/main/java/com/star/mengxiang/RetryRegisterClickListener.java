/*
 * Dialog button listener that issues API request 126 with the activity's handler and shows its
 * waiting box; the reply comes back to MxhMessageHandler's 126 case, which hides the box again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class RetryRegisterClickListener implements DialogInterface.OnClickListener{
    
    final MxhMessageHandler handler;
    
    RetryRegisterClickListener(MxhMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiRequest().request(handler.activity.mContext, 126, null, handler.activity.handler);
        // The waiting box is shown after the request call returns.
        if(handler.activity.waitingBox != null)
            handler.activity.waitingBox.setVisibility(View.VISIBLE);
    }

}
