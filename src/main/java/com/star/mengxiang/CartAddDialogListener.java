/*
 * Starts the cart request when the add-to-cart dialog is clicked. The shared busy flag blocks a
 * second request, and the response reaches ProductResultHandler2 under type 354, which hides the
 * waiting box, clears the flag and opens the cart.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class CartAddDialogListener implements DialogInterface.OnClickListener {
	final ProductResultHandler2 resultHandler;
	CartAddDialogListener(ProductResultHandler2 parent){
		resultHandler=parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!resultHandler.activity.getThread_flag()){
			resultHandler.activity.setThread_flag(true);
			// The request reads the shop index from the shared global slot, so the index must be
			// set before the call.
			resultHandler.activity.myglobal.firstParam=resultHandler.activity.shop.getShopIdx();
			ApiRequest request=new ApiRequest();
			request.request(resultHandler.activity.mContext, 354, null, resultHandler.activity.requestHandler);
			if(resultHandler.activity.waitingBox!=null) resultHandler.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}

}
