/*
 * Runnable that, when run, ends the pull-to-refresh state of the list view it was built with.
 */
package com.star.mengxiang.hongbao;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class StopRefreshRunnable implements Runnable {
    final hbLevelRoomActivity activity;
    private final PullToRefreshListView listView;

    StopRefreshRunnable(hbLevelRoomActivity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.onRefreshComplete();
    }
}
