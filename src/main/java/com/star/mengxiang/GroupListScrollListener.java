/*
 * Requests the next page of the group screen's list when fewer than three unseen rows remain. The
 * page number goes into shared global fields, then request 453 is sent with the activity's
 * requestHandler. The activity's thread flag is set first, so later scroll events, which fire
 * repeatedly, skip the request until other code clears the flag.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class GroupListScrollListener implements android.widget.AbsListView.OnScrollListener {

    final createGroupActivity groupActivity;

    GroupListScrollListener(createGroupActivity a) {
        groupActivity = a;
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page when the list is scrolled close to its end
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) + 3 > totalItemCount && groupActivity.myglobal.hasMore3
                && !groupActivity.getThread_flag()) {
            // Example: with 20 items, the first visible at 10 and 8 visible, 10 + 8 + 3 = 21 > 20,
            // so a page is requested.
            groupActivity.setThread_flag(true);
            groupActivity.pageNumber = groupActivity.pageNumber + 1;
            groupActivity.myglobal.firstParam = "0";
            groupActivity.myglobal.secondParam = Integer.toString(groupActivity.pageNumber);
            ApiRequest getm = new ApiRequest();
            getm.request(groupActivity.mContext, 453, null, groupActivity.requestHandler);
        }
    }
}
