/*
 * Restarts the notice list from page 1 on pull-to-refresh by issuing request 131, or only ends the
 * refresh gesture after a delay when a request is already running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    noticeActivity activity;
    NoticeRefreshListener(noticeActivity activity) { this.activity = activity; }
    public void onRefresh(PullToRefreshBase refreshView)
    {
        if (activity.getThread_flag())
        {
            AppUtils.refreshListDelayed(activity.refreshList);
        }
        else
        {
            activity.setThread_flag(true);
            activity.myglobal.firstParam = "1";
            // isRefreshing also makes NoticeItemClickListener ignore taps.
            activity.isRefreshing = true;
            new ApiRequest().request(activity, 131, null, activity.handler);
        }
    }
}
