/*
 * Handles both pull directions on the check-in log list: pull-down reloads via loadData, and
 * pull-up requests the next currentPage as a type-549 request answered by CheckinLogListHandler.
 * When a request is in flight, or on a pull-up when hasMore is false, the pull is just handed to
 * AppUtils.refreshListDelayed.
 */
package com.star.mengxiang;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class CheckinLogRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final checkinLogListActivity activity;

    CheckinLogRefreshListener(checkinLogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.listView);
            return;
        }
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        if (!activity.hasMore || activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.listView);
            return;
        }
        // The flag is set before sending, so a second pull or a tap is ignored until the handler
        // clears it.
        activity.setThread_flag(true);
        // The page is incremented before the request, and a failed page is restored.
        activity.currentPage++;

        RequestParams params = new RequestParams();

        ApiRequest request = new ApiRequest();
        request.category = Integer.toString(activity.currentPage);
        request.request(activity.mContext, 549, params, activity.handler);
    }
}
