/*
 * Timer task that posts a what = 1 message to timeHandler on each tick, so the countdown work runs
 * on that handler's thread.
 */
package com.star.mengxiang;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final iqtestMainActivity activity;
	
	CountdownTask(iqtestMainActivity activity) {
	    this.activity = activity;
	}
	
	@Override
	public void run() {

		Message message = new Message();
        message.what = 1;
        activity.timeHandler.sendMessage(message);
	}
}
