/*
 * On pull-to-refresh, calls requestCheckInList only when no request is in flight and both location
 * and city are ready. Otherwise the pull is handed to AppUtils.refreshListDelayed, with a toast
 * when the location is not ready yet.
 */
package com.star.mengxiang;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class CheckinListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final checkinListActivity activity;

    CheckinListRefreshListener(checkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {

        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.listView);
            return;
        }

        if (activity.isLocationReady && activity.isCityReady) {
            activity.requestCheckInList();
        } else {
            AppUtils.refreshListDelayed(activity.listView);
            Toast.makeText(activity.mContext, "还没获取位置。",
                    Toast.LENGTH_SHORT).show();
        }
    }


}
