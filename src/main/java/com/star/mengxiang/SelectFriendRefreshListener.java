/*
 * On pull-to-refresh, requests page 1 of the friend list with request type 260, unless a request
 * is already running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class SelectFriendRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final selectFriendActivity activity;

	SelectFriendRefreshListener(selectFriendActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (activity.getThread_flag()) {
			AppUtils.refreshListDelayed(activity.pullToRefreshList);
		} else {
			activity.setThread_flag(true);
			activity.myglobal.firstParam = "1";
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 260, null, activity.handler);
			// isLoaded makes SelectFriendHandler replace the friend list instead of appending to
			// it.
			activity.isLoaded = true;
		}
	}

}
