/*
 * Finishes the activity owned by the given SendDynamicHandler when run; it is posted with a delay
 * after a text-only post succeeds.
 */
package com.star.mengxiang.upgrade;

class SendDynamicFinishRunnable implements Runnable {
	final SendDynamicHandler handler;
	
	SendDynamicFinishRunnable(SendDynamicHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run(){
		handler.activity.finish();
	}
}
