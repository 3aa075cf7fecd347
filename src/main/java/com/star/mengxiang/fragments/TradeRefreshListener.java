/*
 * Handles both pull directions on MProductFragment's list with request type 385, whose only
 * parameter is the page number in globals.firstParam. Pull-down asks for page 1 and marks
 * refreshing so the response replaces the items; pull-up asks for page + 1 only when more pages
 * exist and nothing is loading. A pull that sends no request hands the list to
 * AppUtils.refreshListDelayed instead.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MProductFragment fragment;

    TradeRefreshListener(MProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.isLoading()) {
            AppUtils.refreshListDelayed(fragment.pullList);
        } else {
            // hasMore is cleared so a pull-up cannot request a next page of the old list while
            // page 1 loads.
            fragment.hasMore = false;
            fragment.setLoading(true);
            fragment.globals.firstParam = "1";
            new ApiRequest().request(fragment.context, 385, null, fragment.dataHandler);
            if (fragment.progressLayout != null)
                fragment.progressLayout.setVisibility(View.VISIBLE);
            // refreshing is set just after the request is sent; the response handler reads it to
            // choose replace over append and to skip the page rollback.
            fragment.refreshing = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (fragment.hasMore && !fragment.isLoading()) {
            fragment.setLoading(true);
            MProductFragment localMProductFragment = fragment;
            // page goes up before the response arrives, and it is undone on failure.
            ++localMProductFragment.page;
            fragment.globals.firstParam = Integer.toString(fragment.page);
            new ApiRequest().request(fragment.context, 385, null, fragment.dataHandler);
        } else {
            AppUtils.refreshListDelayed(fragment.pullList);
        }
    }
}
