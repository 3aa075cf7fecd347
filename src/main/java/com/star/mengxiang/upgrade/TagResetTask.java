/*
 * Runnable that, when run, sets the target view's tag to the string "0".
 */
package com.star.mengxiang.upgrade;

import android.view.View;

class TagResetTask implements Runnable {
	final ActionListActivity activity;
	private final View targetView;

	TagResetTask(ActionListActivity activity, View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public void run() {
		targetView.setTag("0");
	}
}
