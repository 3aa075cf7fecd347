/*
 * Validates the typed reply and fills the shared target values before sending; the result handler
 * reads some of these back when the reply is confirmed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

/**
 * Sends the reply typed into the dialog as request 400; the result comes back to
 * MemberProductResultHandler.
 */
class ReplyConfirmListener implements DialogInterface.OnClickListener {
	final MemberProductResultHandler handler;
	private final EditText input;

	ReplyConfirmListener(final MemberProductResultHandler handler, final EditText input) {
		this.handler = handler;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// lastMessage is stored before validation because case 400 of the result handler reads it
		// to build the local reply entry.
		handler.activity.lastMessage = input.getText().toString();
		// Whitespace-only input shows a prompt and sends nothing. The dialog still closes on the
		// button press, so the user has to open it again from the review.
		if (handler.activity.lastMessage.trim().equals("")) {
			Toast.makeText(handler.activity.mContext, "请输入回复内容！",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("review", handler.activity.lastMessage);

			// pendingValue is checked against the current list size before it is used; when it is
			// out of range, the click ends without a message.
			if (handler.activity.pendingValue < 0
					|| handler.activity.pendingValue >= handler.activity.reviewData.size())
				return;

			// The product index and the target review's index go into the shared myglobal slots
			// before the request is issued, while the reply text travels in params under "review".
			handler.activity.myglobal.firstParam = handler.activity.productInfo.getProductIdx();
			handler.activity.myglobal.secondParam = ((org.selrivo.items.Review) handler.activity.reviewData
					.get(handler.activity.pendingValue)).getReviewIdx();

			ApiRequest request = new ApiRequest();
			request.request(handler.activity.mContext, 400, params,
					handler.activity.resultHandler);

			if (handler.activity.waitingBox != null)
				handler.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
