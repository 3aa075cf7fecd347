/*
 * Keeps the countdowns ticking: each what=1000 message calls updateCountdowns and posts another
 * such message to activity.timerHandler, 1000 ms later.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class RemenPaimaiPollHandler extends Handler{
	final remenpaimaiActivity activity;
	RemenPaimaiPollHandler(remenpaimaiActivity act){
		activity=act;
	}
	@Override
	public void handleMessage(Message msg){
	switch (msg.what){
	case 1000:
		// The chain stops once visible is false; ticks still run while the list is scrolling but
		// skip the update.
		if (activity.visible){
			if (activity.initialized){
				activity.updateCountdowns();
			}
			Message seq=Message.obtain();
			seq.what=1000;
			activity.timerHandler.sendMessageDelayed(seq, 1000);	
		}
		break;
		}
	}
}
