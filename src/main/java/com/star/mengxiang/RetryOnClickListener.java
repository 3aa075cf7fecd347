/*
 * Confirm handler for the incomplete-profile dialog. It sends a 78 request with no parameters,
 * with the reply going to the activity's handler, and shows the waiting box, which
 * MessageHandler's 78 branch hides again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class RetryOnClickListener implements DialogInterface.OnClickListener {
	final MessageHandler handler;
	RetryOnClickListener(MessageHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
		
	     ApiRequest api = new ApiRequest();
	     
		 api.request(handler.activity.mContext, 78, null,handler.activity.handler);				 
		
		if (handler.activity.waitingBox != null) {
			handler.activity.waitingBox.setVisibility(View.VISIBLE);			
		}
		
	
	}
	
    }
