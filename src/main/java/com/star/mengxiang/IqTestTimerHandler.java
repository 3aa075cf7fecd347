/*
 * Drives the quiz start countdown from CountdownTask ticks. Each what = 1 message calls adjustBase
 * and shows baseValue. Above zero it counts down and calls randomizeOperands. At zero it stops the
 * timer, submits an empty answer as request 251 with the reply going to refreshHandler, and shows
 * the waiting box.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class IqTestTimerHandler extends Handler {
    
	final iqtestMainActivity activity;
	
	IqTestTimerHandler (iqtestMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
            	activity.adjustBase();
            	activity.timeView.setText(Integer.toString(activity.baseValue));
            	if (activity.baseValue == 0) {
            		// Cancelling the timer and setting it to null before sending means a tick that
            		// is already queued finds timer null and cannot submit the empty answer a
            		// second time.
            		if (activity.timer != null) {
            			activity.timer.cancel();
            			activity.timer = null;
            			
            			// time is up: send an empty answer
            			ApiRequest apiRequest = new ApiRequest();
            			RequestParams requestParams = new RequestParams();
            			requestParams.put("iqtestIdx", activity.currentQuestion.getIqtestIdx());
            			requestParams.put("answer", "");
            			apiRequest.request(activity, 251, requestParams, activity.refreshHandler);
            			if (activity.waitingBox != null) {
            				activity.waitingBox.setVisibility(View.VISIBLE);
            			}
            		}
            	}
            	else {
            		activity.adjustBase();
            		// The decrement comes after the value is shown, so a tick showing 5 leaves 4
            		// for the next tick, unless adjustBase changes baseValue.
            		activity.baseValue--;
            		activity.randomizeOperands();
            	}
        	break;
            
        }
       
        super.handleMessage(msg);
    }
};
