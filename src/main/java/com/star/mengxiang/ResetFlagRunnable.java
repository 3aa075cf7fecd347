/*
 * Clears the main activity's backPressedOnce flag when run.
 */
package com.star.mengxiang;

class ResetFlagRunnable implements Runnable {
    final mainActivity activity;

	ResetFlagRunnable(final mainActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.backPressedOnce = false;
	}
}
