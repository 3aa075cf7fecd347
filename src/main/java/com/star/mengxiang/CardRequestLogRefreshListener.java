package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Handles pull-to-refresh on the log list. If a request is already running, the gesture is only
 * closed later. Otherwise page 1 is requested with loading set, so the handler replaces the list
 * instead of appending to it.
 */
class CardRequestLogRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final cardRequestLogActivity activity;

	CardRequestLogRefreshListener(cardRequestLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		//正在加载时ListView将停止刷新

		if (activity.isBusy()) {
			AppUtils.refreshListDelayed(activity.pullListView);

		} else {
			activity.setBusy(true);
			activity.firstLoad = true;
			//重新联网加载数据
			activity.myGlobal.firstParam = "1";
			activity.loading = true;
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.altListMode = true;
			apiRequest.request(activity.context, 463, null, activity.handler3);
		}
	}

}
