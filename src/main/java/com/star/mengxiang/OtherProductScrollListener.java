/*
 * Tracks scroll state for the product screen and loads the next product page near the end of the
 * list. While the list flings or is dragged, resumed is false, which stops
 * OtherProductTimerHandler from redrawing countdowns. It becomes true again when scrolling stops.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class OtherProductScrollListener implements AbsListView.OnScrollListener
{
    otherProductActivity activity;
    OtherProductScrollListener(otherProductActivity activity) { this.activity = activity; }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.resumed = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.resumed = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.resumed = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // No paging happens during a pull-to-refresh reload.
        if (activity.refreshing) return;
        // load the next page when the last rows come into view
        if (totalItemCount > 0) if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) if (activity.pending && !activity.getThread_flag())
        {
            // page is advanced before the request, and the result handler rolls it back on
            // failure. For example, page 1 plus a qualifying scroll asks for page 2 with memberIdx
            // as the first parameter.
            activity.setThread_flag(true);
            activity.page++;
            activity.myglobal.firstParam = activity.memberIdx;
            activity.myglobal.secondParam = Integer.toString(activity.page);
            new ApiRequest().request(activity.mContext, 404, null, activity.requestHandler);
            activity.resumed = false;
        }
    }
}
