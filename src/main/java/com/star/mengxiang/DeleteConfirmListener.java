/*
 * Confirmation-button listener that closes the dialog and asks the server to delete the dynamic
 * item now shown in the ImageViewActivity, with the result going to the activity's resultHandler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.items.DynamicTempItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ImageViewActivity activity;
	DeleteConfirmListener(ImageViewActivity activity){this.activity=activity;}
	// Sends the request that deletes the current dynamic image
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
		ApiRequest apiRequest=new ApiRequest();
		// Request 829 takes its parameters from the shared myglobal fields: the member id and the
		// detail of the item at currentIndex, both set before the request starts.
		activity.myglobal.firstParam=activity.myglobal.memberInfo.getMemberIdx();
		activity.myglobal.secondParam=((DynamicTempItem)activity.dynamicItems.get(activity.currentIndex)).getDetail();
    	apiRequest.request(activity, 829, null, activity.resultHandler);
    	if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
		
	}
    
 	 
	
}
