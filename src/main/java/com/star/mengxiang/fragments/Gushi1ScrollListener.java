package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Triggers infinite scrolling for list 0, which is the requestBody sent with the 111 request.
 */
class Gushi1ScrollListener implements AbsListView.OnScrollListener {
    final gushi1Fragment fragment;

    Gushi1ScrollListener(gushi1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page when the end of the list is near
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount && this.fragment.hasMore && !this.fragment.isLoading()) {
            this.fragment.setLoading(true);
            // The page number is incremented before the reply arrives and is rolled back on
            // failure, so a failed page is asked for again.
            this.fragment.currentPage++;
            ApiRequest ar = new ApiRequest();
            ar.category = Integer.toString(this.fragment.currentPage);
            ar.requestBody = "0";
            ar.request(this.fragment.context, 111, null, this.fragment.handler);
        }
    }
}
