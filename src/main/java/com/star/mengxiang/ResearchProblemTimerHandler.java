/*
 * Drives the question countdown once per second. Each message 1000 calls countDown() only while
 * the screen is resumed. It reposts itself after 1000 ms until timerRunning is false, which stops
 * the loop.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class ResearchProblemTimerHandler extends Handler {
	final researchProblemActivity activity;

	ResearchProblemTimerHandler(researchProblemActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (activity.timerRunning) {
				if (activity.resumed)
					activity.countDown();
				Message m = Message.obtain();
				m.what = 1000;
				activity.timerHandler.sendMessageDelayed(m, 1000);
			}
			break;
		}
	}
}
