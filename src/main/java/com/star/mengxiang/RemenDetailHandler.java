/*
 * Timer and delayed-request handler for productRemenDetailActivity. Message 1000 repeats every
 * second while isAlive holds and updates the countdown only while the screen is resumed. Message
 * 1001 sends request 342 for the current product once, and only if the screen is both alive and
 * resumed.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

import org.selrivo.ApiRequest;

class RemenDetailHandler extends Handler {
	final productRemenDetailActivity activity;
	RemenDetailHandler( final productRemenDetailActivity parent){
		activity=parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){		
			case 1000:
				// Re-posts itself every second while the activity is alive
				if(activity.isAlive){
					if(activity.isResumed)
						activity.updateCountdown();
					Message msg2=Message.obtain();
					msg2.what=1000;
					activity.timerHandler.sendMessageDelayed(msg2, 1000);
				}
				break;	
			case 1001:
				if(activity.isAlive && activity.isResumed){
					// The product index travels in the shared global slot, so it is set just
					// before the request.
					activity.myglobal.firstParam=activity.product.getProductIdx();
					ApiRequest request=new ApiRequest();
					request.request(activity.mContext, 342, null, activity.requestHandler);
				}
				break;	
		}
	}
}
