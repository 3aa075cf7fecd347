/*
 * Runnable that the item click listener posts with a 10 ms delay; when run, it makes the
 * listener's activity send share type 203.
 */
package com.star.mengxiang;

class DelayedReloadTask implements Runnable {
	final ShenghuofuwuItemClickListener listener;

	DelayedReloadTask(ShenghuofuwuItemClickListener shenghuofuwuItemClickListener) {
		listener = shenghuofuwuItemClickListener;
	}

	@Override
	public void run() {
		listener.activity.sendShareType(203);
	}
}
