package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Pull-to-refresh reloads the first page of the list that the call type shows.
 */
class SearchListRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SearchListActivity activity;

	SearchListRefreshListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (activity.callType == SearchListActivity.typeSearchTehao
				|| activity.callType == SearchListActivity.typeRedPacket) {
			if (activity.getThread_flag()) {
				AppUtils.refreshListDelayed(activity.pullListView);
				return;
			}
			activity.searching = true;
			activity.search();
			// search() sent nothing (empty or own number): no reply will end the refresh.
			if (!activity.getThread_flag()) {
				activity.searching = false;
				AppUtils.refreshListDelayed(activity.pullListView);
			}
			return;
		}
		if (activity.getThread_flag()) {
			AppUtils.refreshListDelayed(activity.pullListView);
			return;
		}
		int type;
		if (activity.callType == SearchListActivity.typeMessages) {
			type = 46;
		} else if (activity.callType == SearchListActivity.typeAddRecommend) {
			type = 35;
		} else if (activity.callType == SearchListActivity.typeLikedByMe) {
			type = 373;
		} else {
			type = 34;
		}
		activity.setThread_flag(true);
		// The handler reads this flag to replace the list with page 1 instead of appending.
		activity.searching = true;
		activity.myglobal.firstParam = "1";
		new ApiRequest().request(activity.mContext, type, null, activity.responseHandler);
	}
}
