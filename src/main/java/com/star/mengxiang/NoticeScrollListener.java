/*
 * Loads further notice pages as the user scrolls near the end of the list, one request at a time.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class NoticeScrollListener implements AbsListView.OnScrollListener
{
    noticeActivity activity;
    NoticeScrollListener(noticeActivity activity) { this.activity = activity; }

    public void onScrollStateChanged(AbsListView absListView, int i) {}
    public void onScroll(AbsListView absListView, int i, int i1, int i2)
    {
        // load the next page when the last rows come into view
        if (i2 > 0 && i + i1 + 3 > i2)
        {
            if (activity.myglobal.hasMoreData && !activity.getThread_flag())
            {
                activity.setThread_flag(true);
                ++activity.pageIndex;
                activity.myglobal.firstParam = Integer.toString(activity.pageIndex);
                new ApiRequest().request(activity, 131, null, activity.handler);
            }
        }
    }
}
