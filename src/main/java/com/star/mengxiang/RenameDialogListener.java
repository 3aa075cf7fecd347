/*
 * Confirm button listener for renaming the group. It sends request 459 with the typed text as the
 * "name" parameter and the group id in myglobal.firstParam. The same text is kept in
 * activity.draftName, which becomes the shown name only when the reply reports success.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class RenameDialogListener implements DialogInterface.OnClickListener {
    final editGroupActivity activity;
    private final EditText nameInput;
    RenameDialogListener(editGroupActivity a, EditText input) {
        activity = a;
        nameInput = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();

        activity.myglobal.firstParam=activity.groupIdx;

        activity.draftName=nameInput.getText().toString();

        params.put("name", nameInput.getText().toString());

        ApiRequest api=new ApiRequest();
        api.request(activity.mContext, 459, params, activity.messageHandler);

        if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
    }
}
