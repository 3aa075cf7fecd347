/*
 * Starts a first-page reload when the list is pulled down. It sends category "1", page "1",
 * response type 487, the type PageLoadHandler handles. loadingFirstPage makes that handler replace
 * the list instead of appending.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class PageRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final ResearchLogPageFragment fragment;

    PageRefreshListener(ResearchLogPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase refreshView) {
        // A pull while a load is running sends no second request; the list is passed to
        // AppUtils.refreshListDelayed instead.
        if (fragment.isLoading()) {
            AppUtils.refreshListDelayed(fragment.pullListView);
            return;
        }

        // Cleared so scrolling cannot ask for a next page before the first page answers.
        fragment.hasMore = false;
        fragment.setLoading(true);

        // 加载第一页数据
        ApiRequest request = new ApiRequest();
        request.category = "1";
        request.requestBody = "1";
        request.request(fragment.context, 487, null, fragment.handler);
        if (fragment.progressView != null)
            fragment.progressView.setVisibility(View.VISIBLE);
        fragment.loadingFirstPage = true;
    }
}
