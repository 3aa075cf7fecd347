/*
 * Delayed callback passing 203, the handler's result code, to the activity's sendResultType.
 */
package com.star.mengxiang;

class YaoYaoDelayRunnable implements Runnable {
	final YaoYaoHandler handler;
	YaoYaoDelayRunnable(YaoYaoHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		handler.activity.sendResultType(203);
	}
}
