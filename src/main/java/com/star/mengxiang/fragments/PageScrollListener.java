/*
 * Loads the next page as the user nears the end of the list. page is raised by one and sent as the
 * request body for category "1", with response type 487.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class PageScrollListener implements AbsListView.OnScrollListener {

    final ResearchLogPageFragment fragment;

    PageScrollListener(ResearchLogPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No scroll state starts any work; paging is driven only from onScroll.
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when two or fewer rows are left below the visible ones, e.g. first 10 + visible 8
        // + 3 = 21 > total 20. The totalItemCount check stops an empty list from firing, since 0 +
        // 0 + 3 > 0.
        if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
            if (fragment.hasMore && (!fragment.isLoading())) {
                fragment.setLoading(true);

                // 加载下一页数据
                fragment.page++;
                ApiRequest request = new ApiRequest();
                request.category = "1";
                request.requestBody = Integer.toString(fragment.page);
                request.request(fragment.context, 487, null, fragment.handler);
            }
        }
    }

}
