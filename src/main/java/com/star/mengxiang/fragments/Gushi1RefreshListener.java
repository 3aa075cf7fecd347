/*
 * Starts a reload of gushi1Fragment's first page when the user pulls to refresh, unless a request
 * is already running.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class Gushi1RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final gushi1Fragment fragment;

    Gushi1RefreshListener(gushi1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (this.fragment.isLoading()) {
            AppUtils.refreshListDelayed(this.fragment.pullRefreshList);
            return;
        }
        // Paging stays off until a reply; Gushi1FragmentHandler restores hasMore from globals only
        // when the reply succeeds.
        this.fragment.hasMore = false;
        this.fragment.setLoading(true);
        ApiRequest ar = new ApiRequest();
        ar.category = "1";
        ar.requestBody = "0";
        ar.request(this.fragment.context, 111, null, this.fragment.handler);
        if (this.fragment.progressLayout != null) {
            this.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
        // Tells case 111 of the handler to replace items and reset currentPage to 1 instead of
        // appending.
        this.fragment.loadingFirstPage = true;
    }
}
