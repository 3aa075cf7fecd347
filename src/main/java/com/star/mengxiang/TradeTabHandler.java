/*
 * Closes the trade tab activity when a reply of type 421 arrives. Every other type is ignored, and
 * a missing context only resets the thread flag.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class TradeTabHandler extends Handler {
	
	private final jiaoyiTabActivity activity;

	TradeTabHandler(jiaoyiTabActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void handleMessage(Message msg) { 
	            
	    int getType = msg.getData().getInt("type");
	    int getState = msg.getData().getInt("state");            
	    String getContent = msg.getData().getString("content");
	            
	    if (activity.context == null) {
	    	activity.setThreadFlag(false);
	    	return;
	    }
	            
	    switch (getType) {
        
        	// Type 421 finishes the activity whatever the reply's state, so a failed reply closes
        	// it too.
        	case 421:
        		
	 			activity.finish();
     			break;
        }            
	 } 	
}
