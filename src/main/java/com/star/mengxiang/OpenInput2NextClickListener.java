/*
 * Dialog button listener that opens Input2NextActivity with call_type 1 from the activity held by
 * the given MxhMessageHandler, whichever button was pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class OpenInput2NextClickListener implements DialogInterface.OnClickListener{
    
    final MxhMessageHandler handler;
    
    OpenInput2NextClickListener(MxhMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent input2Next = new Intent(handler.activity.mContext, Input2NextActivity.class);
        input2Next.putExtra("call_type", 1);
        handler.activity.startActivity(input2Next);
    }
}
