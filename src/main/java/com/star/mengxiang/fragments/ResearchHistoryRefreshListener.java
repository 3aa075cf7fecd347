/*
 * Requests page 1 of category "3" again when the list is pulled down, with response type 489 going
 * to ResearchHistoryHandler. It flags the request as a first page so the handler replaces the
 * list.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ResearchHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final ResearchHistoryFragment fragment;

    ResearchHistoryRefreshListener(ResearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase refreshView) {
        // A pull during a load sends nothing new; the list is handed to
        // AppUtils.refreshListDelayed instead.
        if (fragment.isLoading()) {
            AppUtils.refreshListDelayed(fragment.pullList);
            return;
        }

        // Cleared so the scroll listener asks for no next page until the response sets it again.
        fragment.hasMore = false;
        fragment.setLoading(true);

        // 加载第一页数据
        ApiRequest request = new ApiRequest();
        request.category = "3";
        request.requestBody = "1";
        request.request(fragment.context, 489, null,
                fragment.handler);
        if (fragment.progressView != null)
            fragment.progressView.setVisibility(View.VISIBLE);
        fragment.loadingFirstPage = true;
    }
}
