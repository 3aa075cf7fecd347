/*
 * Sends request 328 for the next page of tianshibangActivity's list when scrolling nears the end,
 * and TianshibangHandler appends the reply.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class TianshibangScrollListener implements AbsListView.OnScrollListener {
    final tianshibangActivity activity;

    TianshibangScrollListener(tianshibangActivity tianshibangactivity) {
        activity = tianshibangactivity;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Fires when the last visible row is within three of the end, more data exists and no
        // request is pending. For example, first 12, visible 6 and total 20 give 21 > 20.
        if ((k > 0) && (i + j + 3 > k) && (activity.hasMore) && (!activity.getThread_flag())) {
            activity.setThread_flag(true);
            // Page number goes up before sending and is passed as a string through
            // myglobal.firstParam.
            activity.pageNumber = 1 + activity.pageNumber;
            activity.myglobal.firstParam = Integer.toString(activity.pageNumber);
            ApiRequest apirequest = new ApiRequest();
            apirequest.request(activity.mContext, 328, null, activity.handler);
        }
    }
}
