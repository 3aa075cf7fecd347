/*
 * On pull-to-refresh, asks for page 1 of the group list with request type 465, unless a request is
 * already running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class SelectGroupRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final selectGroupActivity activity;

	SelectGroupRefreshListener(selectGroupActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (activity.getThread_flag()) {
			AppUtils.refreshListDelayed(activity.pullList);
		} else {
			activity.setThread_flag(true);
			activity.pullEnabled = true;
			activity.myglobal.firstParam = "1";
			// loading tells SelectGroupHandler to clear items and reset pageNo when the result
			// arrives; pullEnabled is reset so scrolling can page again.
			activity.loading = true;
			ApiRequest api = new ApiRequest();
			api.altListMode = true;
			api.request(activity.mContext, 465, null, activity.handler);
		}
	}

}
