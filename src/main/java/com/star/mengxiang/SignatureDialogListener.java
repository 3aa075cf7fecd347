/*
 * Sends the text typed into a signature dialog to the server as request 359 when the dialog button
 * is clicked, and shows the waiting box until WodeMessageHandler's 359 case replies.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class SignatureDialogListener implements DialogInterface.OnClickListener {
    final wodeActivity activity;
    private final EditText signatureInput;

    SignatureDialogListener(wodeActivity homeFragment, EditText editText) {
        activity = homeFragment;
        signatureInput=editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        // The text is stored in pendingInfo before the request goes out because the 359 success
        // branch copies pendingInfo, not the EditText, into the member profile and the signature
        // label.
        activity.pendingInfo = signatureInput.getText().toString();
        params.put("signature", signatureInput.getText().toString());
        // The reply is posted to activity.handler, which the 359 case uses to hide the waiting box
        // again.
        new ApiRequest().request(activity.mContext, 359, params, activity.handler);
        if (activity.waitingBox != null) {
            activity.waitingBox.setVisibility(View.VISIBLE);
        }

    }
}
