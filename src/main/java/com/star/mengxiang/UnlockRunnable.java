/*
 * Sets autoRefresh on the product detail activity to true when run.
 */
package com.star.mengxiang;

class UnlockRunnable implements Runnable {

	final memberProductDetailActivity activity;

	UnlockRunnable(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void run() {
		activity.autoRefresh = true;
	}
}
