/*
 * Handles the pull gesture on DealLogFragment's list. If a request is pending, it passes the list
 * to AppUtils.refreshListDelayed and returns. Otherwise it restarts from page 1 the same way
 * loadData does.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class DealLogRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final DealLogFragment fragment;

	DealLogRefreshListener(DealLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed( fragment.pullListView );
			return;
		}
		// Clearing hasMore stops the scroll listener from asking for a next page while the list is
		// being replaced.
		fragment.hasMore = false;
		fragment.setLoading(true);
		// The handler resets page to 1 when this first page succeeds.
		fragment.globals.firstParam = "1"; // first page
		ApiRequest req = new ApiRequest();
		req.request(fragment.context, 443,
				null, fragment.handler);
		if (fragment.progressLayout != null)
			fragment.progressLayout.setVisibility(View.VISIBLE);
		fragment.loadingFirstPage = true;
	}

}
