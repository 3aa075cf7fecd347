/*
 * Starts a first-page reload of request 803 when the list is pulled, unless a load is already
 * running.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class HbReceiveRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HongbaoRecvFragment fragment;

	HbReceiveRefreshListener(HongbaoRecvFragment hongbaoRecvFragment) {
		fragment = hongbaoRecvFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// While a load is active no second request is sent; the list is handed to
		// AppUtils.refreshListDelayed instead.
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullListView);
		} else {
			fragment.hasMore = false;
			fragment.setLoading(true);
			fragment.globals.firstParam = "1";
			new ApiRequest().request(fragment.context, 803, null,
					fragment.handler);
			if (fragment.progressView != null)
				fragment.progressView.setVisibility(View.VISIBLE);
			// refreshing tells the handler to replace items and reset pageNum to 1.
			fragment.refreshing = true;
		}

	}
}
