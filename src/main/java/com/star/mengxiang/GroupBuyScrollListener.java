package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Loads further pages as the list nears its end.
 */
class GroupBuyScrollListener implements AbsListView.OnScrollListener {
    final youhuituangouActivity activity;

    GroupBuyScrollListener(youhuituangouActivity youhuituangouactivity)
    {
        super();
        activity = youhuituangouactivity;
    }

    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // load the next page when close to the end of the list
        if(totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount && activity.hasMore && !activity.getThread_flag()){
            activity.setThread_flag(true);
            // The page is incremented before the request; a failed request rolls it back, so that
            // page is asked for again.
            activity.pageNumber = 1 + activity.pageNumber;
            activity.myglobal.firstParam = activity.category.getShopIdx();
            activity.myglobal.secondParam = Integer.toString(activity.pageNumber);
            ApiRequest apirequest = new ApiRequest();
            apirequest.request(activity.mContext, 339, null, activity.uiHandler);
        }
    }

    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
    }
}
