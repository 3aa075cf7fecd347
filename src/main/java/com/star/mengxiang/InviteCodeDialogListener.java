/*
 * Sends the trimmed invite code typed into a dialog as request type 550 and shows the waiting
 * overlay; the answer comes to the screen's handler, which reads the code back from
 * placeholderText2.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

class InviteCodeDialogListener implements DialogInterface.OnClickListener {
    final UserNewTaskActivity activity;
    private final EditText input;

    InviteCodeDialogListener(UserNewTaskActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputValue = input.getText().toString().trim();

        // The value is already trimmed, so spaces-only input also counts as blank; it gets a toast
        // and the dialog is opened again.
        if ( inputValue.trim().equals("") ) {
            Toast.makeText(activity.mContext, "请你填写正确的邀请码！", Toast.LENGTH_SHORT).show();
            activity.showInviteCodeDialog();
            return;
        }

        // The thread flag blocks a second request while one is pending; the screen's message
        // handler clears it when an answer arrives.
        if ( activity.getThread_flag() ) {
            return;
        } else {
            activity.setThread_flag( true );
        }

        // Kept on the screen so handler case 550 can store it as the inviter index on success.
        activity.placeholderText2 = inputValue;

        RequestParams params = new RequestParams();
        params.put("inviterIdx", inputValue);
        org.selrivo.ApiRequest apiRequest = new org.selrivo.ApiRequest();
        apiRequest.request(activity.mContext, 550, params, activity.handler);

        if ( activity.waitingBox != null ) {
            activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
