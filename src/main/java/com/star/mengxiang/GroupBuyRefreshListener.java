/*
 * Handles a pull-to-refresh on the group-buy list. If a request is already running, it passes the
 * list to AppUtils.refreshListDelayed and sends nothing. Otherwise it sets the thread flag, puts
 * the shop id and page "1" in the global params, marks refreshing, and sends a type 339 request.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class GroupBuyRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final youhuituangouActivity activity;

    GroupBuyRefreshListener(youhuituangouActivity youhuituangouactivity)
    {
        super();
        activity = youhuituangouactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase pulltorefreshbase)
    {
        if(activity.getThread_flag()){
            AppUtils.refreshListDelayed(activity.pullListView);
        }
        else{
            activity.setThread_flag(true);
            activity.myglobal.firstParam = activity.category.getShopIdx();
            activity.myglobal.secondParam = "1";
            // refreshing makes the 339 reply replace the products instead of appending to them. It
            // also keeps pageNumber from being decremented on failure.
            activity.refreshing = true;
            ApiRequest apirequest = new ApiRequest();
            apirequest.request(activity.mContext, 339, null, activity.uiHandler);
        }
    }
}
