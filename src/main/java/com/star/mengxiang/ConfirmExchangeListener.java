/*
 * Handles the confirm button of a dialog on the product detail screen: it marks a request as
 * running, stores the product index in the shared globals for request 397, and shows the waiting
 * box until the activity's result handler receives the reply.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class ConfirmExchangeListener implements DialogInterface.OnClickListener {

	final memberProductDetailActivity activity;

	ConfirmExchangeListener(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setThread_flag(true);
		activity.resumed = false;
		activity.myglobal.firstParam = activity.productInfo.getProductIdx();
		new ApiRequest().request(activity.mContext, 397, null, activity.resultHandler);
		if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
	}
}
