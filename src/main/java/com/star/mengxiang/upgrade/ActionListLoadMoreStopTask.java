/*
 * Runnable posted by the refresh listener that, when run, stops the action list's refresh
 * indicator, reaching the list through the listener's activity.
 */
package com.star.mengxiang.upgrade;

class ActionListLoadMoreStopTask implements Runnable {
	final ActionListLoadMoreListener loadMoreListener;

	ActionListLoadMoreStopTask(ActionListLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void run() {
		loadMoreListener.activity.listView.stopRefresh();
	}
}
