/*
 * Drives the flash-sale list while it scrolls: scroll state switches resumed so countdowns redraw
 * only when the list is idle, and nearing the bottom requests the next page as request 337 when
 * the last reply said more exist.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class XianshiScrollListener implements AbsListView.OnScrollListener {
    final xianshiqianggouActivity activity;

    XianshiScrollListener(xianshiqianggouActivity fragment) {
        activity = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle is the only state that lets XianshiTimerHandler redraw countdowns.
            case SCROLL_STATE_IDLE:
                activity.resumed = true;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                activity.resumed = false;
                break;
            case SCROLL_STATE_FLING:
                activity.resumed = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 接近列表底部时加载下一页
        if (totalItemCount > 0) {
            // Fires when fewer than three rows lie beyond the visible ones: first 10 plus visible
            // 8 plus 3 is 21, which exceeds 20 total and loads, but not 25 total.
            if ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
                // dvEnabled holds hasMore1 from the last successful 337 reply.
                if (activity.dvEnabled) {
                    // onScroll fires repeatedly near the bottom; the thread flag keeps this to one
                    // page request until the reply clears it.
                    if (activity.getThread_flag()) {
                        return;
                    }
                    activity.setThread_flag(true);
                    // Incremented before the request, and the new value is sent as secondParam.
                    activity.pageIndex++;
                    activity.myglobal.firstParam = activity.product.getShopIdx();
                    activity.myglobal.secondParam = Integer.toString(activity.pageIndex);
                    // loading is not set here, so the 337 handler appends this page rather than
                    // replacing the list.
                    new ApiRequest().request(activity.mContext,
                            337,
                            null,
                            activity.dataHandler);
                    // Pauses countdown redraws until the 337 handler sets resumed back to true.
                    activity.resumed = false;
                }
            }
        }
    }
}
