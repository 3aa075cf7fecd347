/*
 * Pull-to-refresh callback that only calls the activity's registerReceivers(). The sort dialog
 * listener calls the same method after the sort changes.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResearchListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final researchListActivity activity;

    ResearchListRefreshListener(researchListActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.registerReceivers();
    }
}
