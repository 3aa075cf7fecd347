/*
 * Runs a once-a-second tick for ProductListFragment. Each message with what 1000 updates the
 * countdown while resumedFlag is set, then posts itself again on countdownHandler as long as
 * loadingFlag stays true. Clearing loadingFlag ends the chain.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;

class TimerHandler2 extends Handler {

	final ProductListFragment fragment;
	
	TimerHandler2(ProductListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1000:	// once-per-second countdown tick
			if (fragment.loadingFlag) {
				if (fragment.resumedFlag)
					fragment.updateCountdown();

				// A new message is needed because the one being handled is still in dispatch and
				// cannot be sent again.
				Message message = Message.obtain();
				message.what = 1000;
				fragment.countdownHandler.sendMessageDelayed(message, 1000);
			}
			break;

		}
	}
}
