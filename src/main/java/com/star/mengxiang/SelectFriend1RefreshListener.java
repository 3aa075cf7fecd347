/*
 * On pull-to-refresh, starts a fresh load of page 1 for groupIdx, unless a request is already
 * running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class SelectFriend1RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final selectFriend1Activity activity;

	SelectFriend1RefreshListener(selectFriend1Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (activity.getThread_flag()) {
			// A request is already in flight, so no second one is sent and
			// AppUtils.refreshListDelayed is given the list instead.
			AppUtils.refreshListDelayed(activity.pullToRefreshList);
		} else {
			activity.setThread_flag(true);
			activity.myglobal.firstParam = activity.groupIdx;
			activity.myglobal.secondParam = "1";
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 453, null, activity.handler);
			// isLoaded tells the handler to replace allFriends rather than append to it, and to
			// end the refresh.
			activity.isLoaded = true;
		}
	}

}
