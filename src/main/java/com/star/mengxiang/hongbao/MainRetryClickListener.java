/*
 * Confirm-button listener for the type 475 dialog: it sends a type 78 request with no parameters,
 * using the main activity's context and handler.
 */
package com.star.mengxiang.hongbao;

import android.content.DialogInterface;

import org.selrivo.ApiRequest;

class MainRetryClickListener implements DialogInterface.OnClickListener {
	final MainMessageHandler handler;
	
	MainRetryClickListener(MainMessageHandler handler) {
		this.handler = handler;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
  	  ApiRequest myRequest = new ApiRequest();
  	  myRequest.request(handler.mainActivity.mContext, 78, null, handler.mainActivity.handler);
    }
}
