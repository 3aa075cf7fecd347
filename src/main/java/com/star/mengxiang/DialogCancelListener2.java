/*
 * Dialog button listener whose click cancels the dialog that delivered the click; it is built with
 * a member product detail activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final memberProductDetailActivity activity;

    DialogCancelListener2(memberProductDetailActivity paramMemberProductDetailActivity)
    {
        activity = paramMemberProductDetailActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
       dialog.cancel();
    }
}
