/*
 * On pull-to-refresh, requests page 1 of the current shop's flash-sale products as request 337;
 * the loading flag makes the 337 handler replace the list instead of appending.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class XianshiRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final xianshiqianggouActivity activity;

    XianshiRefreshListener(xianshiqianggouActivity fragment) {
        activity = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // While another request holds the thread flag, the refresh is passed to
        // AppUtils.refreshListDelayed and no second request starts.
        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.pullListView);
            return;
        }
        activity.setThread_flag(true);
        activity.myglobal.firstParam = activity.product.getShopIdx();
        activity.myglobal.secondParam = "1";
        activity.loading = true;
        new ApiRequest().request(
                activity.mContext,
                337,
                null,
                activity.dataHandler);
        // Countdown redraws pause until the 337 reply sets resumed back to true.
        activity.resumed = false;
    }
}
