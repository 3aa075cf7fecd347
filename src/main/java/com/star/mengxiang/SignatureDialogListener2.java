/*
 * Confirm button of the signature dialog. It keeps the typed text as pendingText on the tab
 * activity and sends it as "signature" in request 359 to the activity's mainHandler. It then shows
 * rootLayout as a busy cover, which SettingResultHandler hides when the reply arrives.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

// Dialog的监听器， 确定按钮
class SignatureDialogListener2 implements DialogInterface.OnClickListener { 
	
	private final EditText input;
	final LeftMenuClickListener2 dialog;

    SignatureDialogListener2(LeftMenuClickListener2 dialog, EditText input) { 
        this.dialog = dialog;
    	this.input = input;
    } 
  
    @Override
    public void onClick(DialogInterface dialog, int which) { 
    	// The text is stored before the request goes out, so the handler can apply it once the
    	// server accepts it.
    	this.dialog.tabActivity.pendingText = input.getText().toString();
    	RequestParams params = new RequestParams();
    	params.put("signature", input.getText().toString());
    	ApiRequest api = new ApiRequest();
    	api.request(this.dialog.tabActivity.context, 359, params, this.dialog.tabActivity.mainHandler);
    	if (this.dialog.tabActivity.rootLayout != null)
    		this.dialog.tabActivity.rootLayout.setVisibility(View.VISIBLE);
    	
    }
}
