/*
 * Runnable that, when run, makes the given shenghuofuwuActivity send share type 201.
 */
package com.star.mengxiang;

class DelayedLoadTask implements Runnable {
	final shenghuofuwuActivity activity;

	DelayedLoadTask(shenghuofuwuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendShareType(201);
	}
}
