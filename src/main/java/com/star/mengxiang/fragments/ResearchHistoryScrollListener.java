/*
 * Requests the next page of category "3" once the user scrolls near the end of the list, but only
 * while the fragment has more pages and no load is running.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ResearchHistoryScrollListener  implements AbsListView.OnScrollListener {

    final ResearchHistoryFragment fragment;

    ResearchHistoryScrollListener(ResearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No scroll state starts any work; paging is decided in onScroll.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // An empty list is skipped; otherwise 0 + 0 + 3 > 0 would fire before the first page
        // arrives.
        if (totalItemCount > 0) {
            // True when two or fewer rows remain below the visible ones, e.g. 12 + 6 + 3 = 21 >
            // 20, while 11 + 6 + 3 = 20 is not.
            if ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
                if (fragment.hasMore && (!fragment.isLoading())) {
                    fragment.setLoading(true);

                    // 加载下一页数据
                    fragment.pageIndex++;
                    ApiRequest request = new ApiRequest();
                    request.category = "3";
                    // pageIndex was just raised, e.g. from 1 to 2, so this asks for page "2".
                    // ResearchHistoryHandler lowers it again if that page fails.
                    request.requestBody = Integer.toString(fragment.pageIndex);
                    request.request(fragment.context, 489, null,
                            fragment.handler);
                }
            }
        }
    }

}
