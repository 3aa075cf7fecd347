package com.star.mengxiang;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, not the UI thread; it starts DelayedMessageThread with mode 2.
 */
class KaixiangziStartTimerTask extends TimerTask {   
	final KaixiangziActivity activity;
	KaixiangziStartTimerTask(KaixiangziActivity activity) {
		this.activity =activity;		
	}	
	@Override
	public void run() {
		activity.worker = activity.new DelayedMessageThread(2);
		activity.worker.start();
	}	
}
