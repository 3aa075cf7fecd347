/*
 * Acts on the image at selectedImageIndex in createCheckInActivity; the which argument is never
 * read. In create mode it removes the image from couponImages and refreshes the grid. Otherwise it
 * sends request 544, with the check-in index as category and the image index as body, and shows
 * the waiting box. The thread flag set here makes PhotoItemClickListener ignore taps until the
 * flag is cleared.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;

class PhotoActionDialogListener implements android.content.DialogInterface.OnClickListener {

	createCheckInActivity activity;
	
	PhotoActionDialogListener(createCheckInActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String imageIdx;
		ApiRequest client;

		if (activity.callType == createCheckInActivity.TYPE_CREATE) {
			activity.myglobal.couponImages.remove(activity.selectedImageIndex);
			activity.imageAdapter.notifyDataSetChanged();
			Toast.makeText(activity.mContext, "删除成功！", Toast.LENGTH_SHORT).show();
		} else {
			activity.setThread_flag(true);
			imageIdx = activity.myglobal.couponImages.get(activity.selectedImageIndex).getImageIdx();
			
			client = new ApiRequest();
			client.category = activity.checkinData.getCheckinIdx();
			client.requestBody = imageIdx;
			client.request(activity.mContext, 544, null,
			  		      activity.requestHandler);
			
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.VISIBLE);
			} 
		}
	}

}
