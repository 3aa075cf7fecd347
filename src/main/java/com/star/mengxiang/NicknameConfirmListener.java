/*
 * Checks the nickname typed into the dialog and, if it passes, sends it as request 470 with type
 * 10 and shows the waiting box; the reply goes to the activity's callbackHandler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class NicknameConfirmListener implements android.content.DialogInterface.OnClickListener {

	private final EditText input;
	final AccountActivity activity;
	
	NicknameConfirmListener(AccountActivity activity, EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(@SuppressWarnings("unused") DialogInterface arg0, @SuppressWarnings("unused") int arg1) {
		activity.spareText = input.getText().toString();
		// The length check runs on the untrimmed text before the blank check, so 17 spaces get the
		// too-long message while 3 spaces get the empty message.
		if (activity.spareText.length() > 16) {
			Toast toast = Toast.makeText(activity.mContext, "最大昵称长度为16位，请重新输入！", Toast.LENGTH_SHORT);
			toast.show();
			return ;
		}
		if (activity.spareText.trim().equals("")) {
			Toast toast = Toast.makeText(activity.mContext, "昵称不能为空！", Toast.LENGTH_SHORT);
			toast.show();
			return ;
		}
		
		RequestParams params = new RequestParams();
		
		// spareIndex and spareText stay set on the activity after the request is sent.
		activity.spareIndex = 9;
		params.put("type", "10");
		params.put("value", activity.spareText);
		ApiRequest request = new ApiRequest();
		request.request(activity.mContext, 470, params, activity.callbackHandler);
		
		if (activity.waitingBox != null) {
			activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
