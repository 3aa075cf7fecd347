/*
 * Runnable that hands the application context and the activity to
 * MyBaseEmvswipeLister.getInstall().getInstallEmvseipe.
 */
package com.star.mengxiang;

import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;

class EmvInstallRunnable implements Runnable {
	final zhifuYjzfActivity activity;
	EmvInstallRunnable(zhifuYjzfActivity zhifuYjzf) {
		activity = zhifuYjzf;
	}
	@Override
	public void run() {
		// Does nothing when mContext is null, so no application context is requested from it.
		if (activity.mContext != null) {
			MyBaseEmvswipeLister emvLister = MyBaseEmvswipeLister
					.getInstall();
			emvLister.getInstallEmvseipe(
					activity.mContext.getApplicationContext(), activity);
		}
	}
}
