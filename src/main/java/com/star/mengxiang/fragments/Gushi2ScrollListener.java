package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Infinite scrolling for list 1, which is requestBody "1".
 */
class Gushi2ScrollListener implements AbsListView.OnScrollListener {
    final gushi2Fragment fragment;

    Gushi2ScrollListener(gushi2Fragment fragment) {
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
            // The page number is advanced before the reply and is given back if the request fails.
            this.fragment.currentPage++;
            ApiRequest ar = new ApiRequest();
            ar.category = Integer.toString(this.fragment.currentPage);
            ar.requestBody = "1";
            ar.request(this.fragment.context, 111, null, this.fragment.handler);
        }
    }
}
