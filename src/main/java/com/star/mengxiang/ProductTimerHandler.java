/*
 * Drives the product detail countdown: message 1000 refreshes the display and schedules itself one
 * second later until countdownActive turns false.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class ProductTimerHandler extends Handler {
	final productDetailActivity activity;
	ProductTimerHandler( final productDetailActivity parent){
		activity=parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){		
			case 1000:
				// Re-posts itself every second while the countdown runs
				if(activity.countdownActive){
					// While the screen is paused, the loop keeps ticking but skips the UI update.
					if(activity.isResumed)
						activity.updateCountdown();
					Message msg2=Message.obtain();
					msg2.what=1000;
					activity.countdownHandler.sendMessageDelayed(msg2, 1000);
				}
				break;		
		}
	}
}
