/*
 * Connects the pull gestures on the share detail list to hbShareDetailActivity.loadRecords:
 * pull-down asks for a reload with true, pull-up asks for the next page with false. While a
 * request is running, or when autoLoad says there is nothing more, neither gesture loads anything
 * and the list is passed to refreshListDelayed instead.
 */
package com.star.mengxiang.hongbao;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class ShareDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final hbShareDetailActivity activity;

    ShareDetailRefreshListener(hbShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A running request blocks a second load, so two replies never fill the same page at once.
        if (this.activity.getThread_flag()) {
            AppUtils.refreshListDelayed(this.activity.refreshList);
            return;
        }
        this.activity.loadRecords(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.activity.getThread_flag()) {
            AppUtils.refreshListDelayed(this.activity.refreshList);
            return;
        }
        // autoLoad is set by ShareDetailHandler from the last page's "isMore" flag.
        if (this.activity.autoLoad) {
            this.activity.loadRecords(false);
        } else {
            AppUtils.refreshListDelayed(this.activity.refreshList);
        }
    }
}
