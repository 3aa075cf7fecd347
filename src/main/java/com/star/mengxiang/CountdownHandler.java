/*
 * Drives a one-second tick for the product-by-type list: each message 1000 refreshes the
 * countdowns while the screen is visible and posts the next tick, so the loop runs until alive
 * becomes false.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final memberProductByTypeActivity activity;

	CountdownHandler(memberProductByTypeActivity memberProductByTypeActivity) {
		activity = memberProductByTypeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				if (activity.alive) {
					if (activity.visible) {
						activity.updateCountdowns();
					}
					Message msgDelay = Message.obtain();
					msgDelay.what = 1000;
					// The next tick goes through activity.timerHandler, so the loop continues only
					// while that field refers to this handler.
					activity.timerHandler.sendMessageDelayed(msgDelay, 1000);
				}
				break;
			default:
				break;
		}
	}
}
