/*
 * Pull-to-refresh callbacks for ActionPersonListActivity: pulling down calls loadItems(true)
 * unless a thread is running, and pulling up calls loadItems(false) only when idle and
 * isLoadingMore is set.
 */
package com.star.mengxiang.upgrade;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class PersonListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ActionPersonListActivity activity;

	PersonListRefreshListener(ActionPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		//刷新
		boolean bl = activity.getThread_flag();
		if (bl) {
			// When busy, no load starts and the list goes to refreshListDelayed instead.
			AppUtils.refreshListDelayed(activity.pullToRefreshList);
		} else {
			activity.loadItems(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		//加载更多
		boolean bl = activity.getThread_flag();
		// PersonListHandler sets isLoadingMore from hasMore1 after each successful list load, so
		// once the last page has loaded, further pulls only call refreshListDelayed.
		if (!bl && activity.isLoadingMore) {
			activity.loadItems(false);
		} else {
			AppUtils.refreshListDelayed(activity.pullToRefreshList);
		}
	}
}
