/*
 * Handles pull-to-refresh on the withdraw log list. If the activity is busy, it only hands the
 * list to AppUtils.refreshListDelayed. Otherwise it marks the activity busy and loading, then
 * sends a fresh type 420 request in alt list mode to the log handler.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class WithdrawLogRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final withdrawLogActivity logActivity;

    WithdrawLogRefreshListener(withdrawLogActivity activity) {
        logActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase base) {
        if (logActivity.isBusy()) {
            AppUtils.refreshListDelayed(logActivity.pullListView);
        } else {
            logActivity.setBusy(true);
            logActivity.loading = true;
            // A refresh always starts again from the first page, so firstParam is reset to "1" and
            // firstLoad is set before the request goes out.
            logActivity.myGlobal.firstParam = "1";
            logActivity.firstLoad = true;
            ApiRequest r = new ApiRequest();
            r.altListMode = true;
            r.request(logActivity.context, 420, null, logActivity.withdrawLogHandler);
        }
    }
}
