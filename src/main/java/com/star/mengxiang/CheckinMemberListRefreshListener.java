/*
 * Drives pull-to-refresh on the check-in member list. Pulling down reloads through the activity's
 * loadData. Pulling up fetches the next page with request 529 for the current checkinIdx. Both
 * bail out while a request is running and reset the list's spinner through refreshListDelayed.
 */
package com.star.mengxiang;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;

class CheckinMemberListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final checkinMemberListActivity activity;

	CheckinMemberListRefreshListener(checkinMemberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.getThread_flag()) {
			org.selrivo.AppUtils.refreshListDelayed(activity.listView);
			return;
		}
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!activity.hasMore || activity.getThread_flag()) {
			org.selrivo.AppUtils.refreshListDelayed(activity.listView);
			return;
		}
		// currentPage is advanced before sending; the handler steps it back if this page fails.
		activity.setThread_flag(true);
		activity.currentPage++;
		
		RequestParams params = new RequestParams();
		params.put("checkinIdx", activity.checkinIdx);
		
		ApiRequest req = new ApiRequest();

		req.category = Integer.toString(activity.currentPage); 
		req.request(activity.mContext, 529, params, activity.handler);
	}

}
