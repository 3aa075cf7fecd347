/*
 * Checks the nickname typed in a dialog and sends it as request type 470 with type "10", showing
 * the waiting overlay. When the answer succeeds, the screen's handler saves the stored text as the
 * member name.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

class NicknameDialogListener implements DialogInterface.OnClickListener {
    final UserNewTaskActivity activity;
    private final EditText input;

    NicknameDialogListener(UserNewTaskActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw, untrimmed text is stored before checking, so even a refused entry ends up in
        // placeholderText2.
        activity.placeholderText2 = input.getText().toString();

        // The length counts the untrimmed text: 17 chars are refused without reopening the dialog,
        // while 16 pass.
        if ( activity.placeholderText2.length() > 16 ) {
            Toast.makeText(activity.mContext, "最大昵称长度为16位，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Spaces-only text passes the length check but is refused here, and the dialog is shown
        // again.
        if ( activity.placeholderText2.trim().equals("") ) {
            Toast.makeText(activity.mContext, "昵称不能为空，请重新输入！", Toast.LENGTH_SHORT).show();
            activity.showNicknameDialog();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("type", "10");
        params.put("value", activity.placeholderText2);
        org.selrivo.ApiRequest apiRequest = new org.selrivo.ApiRequest();
        apiRequest.request(activity.mContext, 470, params, activity.handler);

        if ( activity.waitingBox != null ) {
            activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
