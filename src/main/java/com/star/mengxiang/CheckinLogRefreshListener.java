package com.star.mengxiang;

import com.a.a.a.r;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Pull down reloads the log; pull up loads the next page.
 */
class CheckinLogRefreshListener implements PullToRefreshBase.f {
    final checkinLogListActivity activity;

    CheckinLogRefreshListener(checkinLogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {

        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.listView);
            return;
        }
        activity.loadData();
    }

    @Override
    public void b(PullToRefreshBase refreshView) {

        // With no more data, or a request already running, the gesture is closed without a
        // request.
        if (!activity.hasMore || activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.listView);
            return;
        }
        activity.setThread_flag(true);
        // The page is incremented before the request, and a failed page is not restored.
        activity.currentPage++;

        r params = new r();

        ApiRequest request = new ApiRequest();
        request.category = Integer.toString(activity.currentPage);
        request.request(activity.mContext, 549, params, activity.handler);
    }
}
