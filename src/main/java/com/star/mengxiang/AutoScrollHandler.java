/*
 * Auto-advances the main activity's trade info pager: message 10 schedules the first step after 10
 * seconds, and each message 11 moves one page forward with animation and schedules the next.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final mainActivity activity;

	AutoScrollHandler(mainActivity pMainActivity) {
		activity = pMainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if ( msg.what == 10 ) {
			sendEmptyMessageDelayed(11, 10000);
		} else if ( msg.what == 11 ) {
			activity.tradeInfoPager.setCurrentItem(
					activity.tradeInfoPager.getCurrentItem() + 1, true);
			sendEmptyMessageDelayed(11, 10000);
		}
	}
}
