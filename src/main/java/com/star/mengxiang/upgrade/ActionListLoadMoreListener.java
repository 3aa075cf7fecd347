/*
 * Handles the list's refresh gesture by reloading actions when idle, or by dismissing the refresh
 * indicator later when busy.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;

import org.selrivo.widget.PullListView;

class ActionListLoadMoreListener implements PullListView.OnRefreshListener {
	final ActionListActivity activity;

	ActionListLoadMoreListener(ActionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullListView pullListView) {
		if (activity.getThread_flag()) {
			Handler handler = new Handler();
			// Handler() binds to the calling thread's looper; after 1000 ms the stop task ends the
			// spinner.
			handler.postDelayed(new ActionListLoadMoreStopTask(this), 1000);
		} else {
			activity.loadActions(true);
		}
	}
}
