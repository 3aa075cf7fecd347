/*
 * Pull-to-refresh handler for the elsb list. While a request is in flight, it only defers to
 * AppUtils.refreshListDelayed. Otherwise it marks the screen busy, sets loaded so that the reply
 * replaces the rows, and sends request 305.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

//Pull-to-refresh listener that reloads the list
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final elsbActivity activity;
    RefreshListener(elsbActivity a) {
        activity = a;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(activity.isBusy()) {
            AppUtils.refreshListDelayed(activity.pullRefreshList);
        } else {
            activity.setBusy(true);

            activity.loaded=true;

            ApiRequest api=new ApiRequest();
            api.request(activity, 305, null, activity.handler);
        }
    }
}
