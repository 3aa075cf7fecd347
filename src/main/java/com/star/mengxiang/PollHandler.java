/*
 * Runs a 3-second polling loop for sametimeFriendActivity. Each message 1000 fires request 259
 * while the activity is active and a hold is pending, unless a request is already in flight, and
 * then schedules the next tick.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

import org.selrivo.ApiRequest;

// Handler definition
class PollHandler extends Handler {

    final sametimeFriendActivity activity;

    PollHandler(sametimeFriendActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
            	// Breaking here skips the reschedule below, so the loop ends once the activity is
            	// inactive.
            	if (!activity.active)
            		break;

            	if (activity.pending) {
            		// The thread flag keeps this to one request at a time; ResultHandler3's type
            		// 259 branch clears it again.
            		if (!activity.getThread_flag()) {
            		
        			activity.setThread_flag(true);
            		
		        	ApiRequest api = new ApiRequest();
		        	// send a request
		        	api.request(activity.mContext, 259, null, activity.resultHandler);
            		}
            	}

				// The next tick is posted through activity.delayHandler rather than this handler.
				Message nextTick = Message.obtain();
				nextTick.what = 1000;
				activity.delayHandler.sendMessageDelayed(nextTick, 3000);
                break;
        }
    }
}
