package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

//是否删除
class CartDeleteDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The dialog's owner, through which the cart activity is reached.
	 */
	final CartItemLongClickListener owner;
	CartDeleteDialogListener(CartItemLongClickListener owner)
	{
		this.owner=owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// Allows only one request at a time: the busy flag is set before request 355 goes out.
		// resultPending set to false tells CartHandler to remove only the item at deletePosition.
		if (!owner.activity.getThread_flag()) {
			owner.activity.setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(owner.activity.mContext, 355, null,
					owner.activity.handler);

			if(owner.activity.waitingBox!=null) owner.activity.waitingBox
					.setVisibility(View.VISIBLE);
			owner.activity.resultPending = false;
		}
	
	}
}
