/*
 * Drives a one-second tick. Each message with what 1000 updates the countdowns while the list is
 * visible and reposts itself after 1000 ms, so the loop ends at the first tick after active
 * becomes false.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class ProductListRefreshHandler extends Handler {
	
	final myProductListActivity activity;

	ProductListRefreshHandler(myProductListActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) 
		{
		case 1000:
			if (activity.active) {
				if (activity.visible)
					activity.updateCountdowns();
				Message m = Message.obtain();
				m.what = 1000;
				activity.timerHandler.sendMessageDelayed(m, 1000L);
			}
			break;
		}
	}	
}
