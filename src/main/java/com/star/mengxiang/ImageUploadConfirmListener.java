/*
 * On a dialog click, sends request 395 with the name of the image at activity.imageIndex, using
 * the current product index as the request parameter. It then shows the waiting box until the
 * activity's result handler answers.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ImageUploadConfirmListener implements DialogInterface.OnClickListener {
    final createProductActivity activity;

    ImageUploadConfirmListener(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// imageIndex must still point into productImageList, otherwise get throws
		// IndexOutOfBoundsException before any request is sent.
		String imageName = activity.myglobal.productImageList.get(activity.imageIndex);
		ApiRequest request = new ApiRequest();
		activity.myglobal.firstParam = activity.myglobal.productItem.getProductIdx();
		RequestParams params = new RequestParams();
		params.put("imageName", imageName);
		request.request(activity.mContext, 395, params, activity.resultHandler);
		if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
	}

}
