/*
 * Connects the level-room list's pull gestures to paging: pulling down reloads the first page, and
 * pulling up asks for the next page only while the activity reports more data.
 */
package com.star.mengxiang.hongbao;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LevelRoomRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final hbLevelRoomActivity activity;

    LevelRoomRefreshListener(hbLevelRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (activity.hasMoreData) {
            // pageNum is advanced before requestList runs, so the request asks for the new page;
            // e.g. page 3 becomes 4.
            activity.pageNum++;
            activity.requestList();
        } else {
            // With no more data no request is sent, and only refreshListDelayed is called with the
            // list.
            activity.refreshListDelayed(activity.pullList);
        }
    }
}
