/*
 * Decides, on each load-more gesture, whether to fetch the next batch of actions or only dismiss
 * the list's indicator.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;

import org.selrivo.widget.PullListView;

class ActionListRefreshListener implements PullListView.OnLoadMoreListener {
	final ActionListActivity activity;

	ActionListRefreshListener(ActionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullListView pullListView) {
		//加载更多
		boolean bl = activity.getThread_flag();
		boolean loadmore = activity.isLoading;
		// Loading needs both conditions: no thread running and isLoading true; a running thread
		// sends control to the delayed stop.
		if (!bl && loadmore) {
			activity.loadActions(false);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new ActionListRefreshStopTask(this), 1000);
		}
	}
}
