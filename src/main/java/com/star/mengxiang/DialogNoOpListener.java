/*
 * Dialog button listener whose click handler is empty, so it takes no action for any button,
 * though it holds a member product detail activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
    final memberProductDetailActivity activity;

    DialogNoOpListener(memberProductDetailActivity paramMemberProductDetailActivity)
    {
        activity = paramMemberProductDetailActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
