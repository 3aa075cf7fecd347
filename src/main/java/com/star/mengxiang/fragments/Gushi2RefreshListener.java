/*
 * Reloads gushi2Fragment's first page on pull to refresh. It sends request body "1", where
 * gushi1Fragment's refresh sends "0".
 */
package com.star.mengxiang.fragments;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class Gushi2RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final gushi2Fragment fragment;

    Gushi2RefreshListener(gushi2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull during a pending request is handed to AppUtils.refreshListDelayed instead of
        // starting a second request.
        if (this.fragment.isLoading()) {
            AppUtils.refreshListDelayed(this.fragment.pullRefreshList);
            return;
        }
        // Paging stays off until a reply; only a successful reply restores hasMore from
        // globals.hasMore4.
        this.fragment.hasMore = false;
        this.fragment.setLoading(true);
        ApiRequest ar = new ApiRequest();
        ar.category = "1";
        ar.requestBody = "1";
        ar.request(this.fragment.context, 111, null, this.fragment.handler);
        if (this.fragment.progressLayout != null) {
            this.fragment.progressLayout.setVisibility(View.VISIBLE);
        }
        // Makes case 111 of the handler replace items and reset currentPage to 1, rather than
        // append.
        this.fragment.loadingFirstPage = true;
    }
}
