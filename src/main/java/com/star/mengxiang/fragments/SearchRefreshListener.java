package com.star.mengxiang.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Pull down runs the search again from page 1; pull up loads the next page.
 */
class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ProductSearchFragment fragment;

    SearchRefreshListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.isLoading()) {
            AppUtils.refreshListDelayed(fragment.refreshList);
        } else {
            // With no keyword set there is nothing to search again, so only the indicator is
            // closed.
            if (fragment.keyword.equals("")) {
                AppUtils.refreshListDelayed(fragment.refreshList);
            } else {
                fragment.loadSearchResults();
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no more pages, a load running or no keyword set there is nothing to load, so only
        // the pull indicator is closed.
        if (!fragment.hasMore || fragment.isLoading() || fragment.keyword.equals("")) {
            AppUtils.refreshListDelayed(fragment.refreshList);
        } else {
            fragment.setLoading(true);
            // page is raised before the response and is rolled back on failure.
            fragment.page++;
            fragment.globals.firstParam = fragment.keyword;
            fragment.globals.secondParam = Integer.toString(fragment.page);// page
            new ApiRequest().request(fragment.context, 438, null, fragment.searchHandler);
        }
    }
}
