/*
 * Handles the signature prompt's confirm button. It keeps the typed text on the activity as
 * tempSignature and sends it as the "signature" parameter in request type 359, with the reply
 * going to signHandler. It then shows the waiting box while that request runs.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class SignatureConfirmListener implements android.content.DialogInterface.OnClickListener {
	final LeftMenuClickListener3 parent;
	private final EditText etValue;

	SignatureConfirmListener(LeftMenuClickListener3 parent, EditText etValue) {
		this.parent = parent;
		this.etValue = etValue;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.tempSignature = etValue.getText().toString();
		RequestParams params = new RequestParams();
		params.put("signature", etValue.getText().toString());
		ApiRequest request = new ApiRequest();
		request.request(parent.activity.mContext, 359, params, parent.activity.signHandler);
		if(parent.activity.waitingBox != null) {
			parent.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
