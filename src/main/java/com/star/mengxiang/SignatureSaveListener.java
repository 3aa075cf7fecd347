/*
 * Confirm handler for the signature dialog. It stores the entered text on the activity and sends
 * it as the signature parameter of request 359, with the activity's handler as the callback. It
 * then shows the container layout while the request runs.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class SignatureSaveListener implements DialogInterface.OnClickListener {
    final LeftMenuClickListener listener;
    private final EditText signatureInput;

    SignatureSaveListener(LeftMenuClickListener listener, EditText signatureInput) {
        this.listener = listener;
        this.signatureInput = signatureInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // title holds the pending text so a handler for action 359, such as ResultHandler2, can copy
      // it into the member info only after the server reports success.
      listener.activity.title = signatureInput.getText().toString();

      RequestParams params = new RequestParams();
      params.put("signature", signatureInput.getText().toString());
      ApiRequest request = new ApiRequest();
      request.request(listener.activity.context, 359, params, listener.activity.handler);

      // Shown only when the layout exists; the result handler hides it again.
      if (listener.activity.containerLayout != null)
        listener.activity.containerLayout.setVisibility(View.VISIBLE);
    }
}
