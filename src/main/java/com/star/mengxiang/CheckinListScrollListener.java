/*
 * Loads further pages of the check-in list as the user scrolls near its end. onScrollStateChanged
 * does nothing for any state. onScroll sends a type-525 request for the next pageIndex with the
 * current city, and CheckinListHandler appends the result to items or, on failure, rolls the page
 * back.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class CheckinListScrollListener implements AbsListView.OnScrollListener {
    final checkinListActivity activity;

    CheckinListScrollListener(checkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // 当不滚动时
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            break;
        // 正在滚动时
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;
        // 是当用户由于之前划动屏幕并抬起手指，
        // 滚动尚未结束而即将进入惯性划行的状态。
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Fires when fewer than three rows remain below the visible ones: with 20 rows and 3
        // visible, first item 15 gives 15+3+3=21 > 20 and loads, while 14 gives 20 and does not.
        // isFilterEnabled holds the last response's hasMore1 and stops paging at the end.
        if (totalItemCount > 0
                && (firstVisibleItem + visibleItemCount + 3 > totalItemCount)
                && (activity.isFilterEnabled)) {

            if (activity.getThread_flag())
                return;

            // Without location and city ready, nothing is sent and pageIndex stays unchanged.
            if (activity.isLocationReady && activity.isCityReady) {
                activity.setThread_flag(true);
                // The page number goes up before the request; a failed page is rolled back.
                activity.pageIndex++;

                RequestParams params = new RequestParams();
                params.put("city", activity.city);

                ApiRequest request = new ApiRequest();
                request.category = Integer.toString(activity.pageIndex);
                request.request(activity.mContext, 525, params, activity.handler);
            }
        }
    }
}
