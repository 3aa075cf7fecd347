/*
 * Maps pull gestures on the invitation-log list to page loads. Pulling down reloads through
 * loadPage(true); pulling up loads the next page only while hasMore is set, and otherwise just
 * refits the list height so the pull ends.
 */
package com.star.mengxiang.upgrade;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class YaoqingLogRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final YaoqingLogActivity activity;

    YaoqingLogRefreshListener(YaoqingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if(activity.hasMore) {
            activity.loadPage(false);
        } else {
            AppUtils.fitListViewToContent(activity.listView);
        }
    }
}
