/*
 * Handles the confirm button of the delivery dialog on the product detail screen: it reads the
 * chosen courier and the typed tracking text, stores both in the local order, and sends them as
 * request 408.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class DeliveryConfirmListener implements DialogInterface.OnClickListener {

	private final EditText input;
	final memberProductDetailActivity activity;

	DeliveryConfirmListener(memberProductDetailActivity memberProductDetailActivity, EditText input) {
		activity = memberProductDetailActivity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedIndex must point into the courier list; -1 or any index past the end shows a
		// toast and sends nothing.
		if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.courierNames.length) {
			RequestParams params = new RequestParams();
			// courierCodes is indexed with a bound taken from courierNames, so the two arrays are
			// expected to have the same order and length.
			activity.orderInfo.setCompany(activity.courierCodes[activity.selectedIndex]);
			activity.orderInfo.setDelivery(input.getText().toString());
			params.put("company", activity.courierCodes[activity.selectedIndex]);
			params.put("delivery", input.getText().toString());
			activity.myglobal.firstParam = activity.productInfo.getProductIdx();
			new ApiRequest().request(activity.mContext, 408, params, activity.resultHandler);
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity.mContext, "请选择物流公司!", Toast.LENGTH_SHORT).show();
		}
	}
}
