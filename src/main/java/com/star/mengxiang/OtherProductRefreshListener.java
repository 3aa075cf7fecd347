/*
 * Reloads the member's product list from page 1 on pull-to-refresh through request 404, or only
 * ends the gesture after a delay while another request runs.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class OtherProductRefreshListener implements PullToRefreshBase.OnRefreshListener
{
    otherProductActivity activity;
    OtherProductRefreshListener(otherProductActivity activity) { this.activity = activity; }
    @Override
    public void onRefresh(PullToRefreshBase refreshView)
    {
        if (activity.refreshing) return;
        if (activity.getThread_flag())
        {
            AppUtils.refreshListDelayed(activity.pullListView);
        }
        else
        {
            activity.setThread_flag(true);
            activity.myglobal.firstParam = activity.memberIdx;
            activity.myglobal.secondParam = "1";
            // requesting marks this as a refresh, so the type-404 result replaces the list instead
            // of appending to it.
            activity.requesting = true;
            new ApiRequest().request(activity.mContext, 404, null, activity.requestHandler);
            // resumed=false pauses the once-a-second countdown redraw.
            activity.resumed = false;
        }
    }
}
