/*
 * Runnable posted by the load-more listener that stops the action list's refresh indicator when
 * run.
 */
package com.star.mengxiang.upgrade;

class ActionListRefreshStopTask implements Runnable {
	final ActionListRefreshListener pullListener;

	ActionListRefreshStopTask(ActionListRefreshListener pullListener) {
		this.pullListener = pullListener;
	}

	@Override
	public void run() {
		pullListener.activity.listView.stopRefresh();
	}
}
