/*
 * Self-rescheduling countdown that updates the code button once per second through
 * activity.handler until the count reaches zero.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

class VerifyCodeCountdown implements Runnable {
	final zhuanchuActivity activity;
	VerifyCodeCountdown(zhuanchuActivity zhuanchu) {
		activity = zhuanchu;
	}

	// The button's tag holds the remaining seconds of the countdown
	@Override
	public void run() {

		if (activity.getCodeButton != null) {

			int seconds = AppUtils
					.objectToInt(activity.getCodeButton.getTag());

			// Tag "3" gives 2, so the button shows "2s后重新获取" and the run repeats after 1000 ms;
			// tag "1" gives 0 and re-enables the button.
			seconds--;

			if (seconds == 0) {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("获取手机验证码");
			} else {
				activity.getCodeButton.setText(seconds + "s后重新获取");
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setTag("" + seconds);
				activity.handler.postDelayed(this, 1000);
			}
		}
	}
}
