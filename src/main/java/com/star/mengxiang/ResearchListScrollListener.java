/*
 * Loads the next page of research rows when the list is scrolled near its end, using request type
 * 478. ResearchListHandler handles the reply.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ResearchListScrollListener implements AbsListView.OnScrollListener {
    final researchListActivity activity;

    ResearchListScrollListener(researchListActivity act) {
        activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when at most two rows remain below the visible ones and autoRefresh is on. For
        // example, first 10 plus 8 visible plus 3 gives 21, which is more than 20 total.
        if (firstVisibleItem + visibleItemCount + 3 > totalItemCount
                && activity.autoRefresh) {
            // The busy flag keeps repeated scroll events from sending a second request before the
            // first reply clears it.
            if (activity.isBusy())
                return;
            activity.setBusy(true);
            // The page is advanced before sending, and the handler steps it back if the fetch
            // fails. The sort index and page number go as strings in firstParam and secondParam.
            activity.pageStart++;
            activity.myGlobal.firstParam = new StringBuilder(String.valueOf(activity.sortIndex)).toString();
            activity.myGlobal.secondParam = Integer
                    .toString(activity.pageStart);
            new ApiRequest().request(activity.context, 478, null,
                    activity.researchListHandler);
        }
    }
}
