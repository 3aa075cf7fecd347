/*
 * Starts a first-page reload of request 805 when the list is pulled, unless a load is already
 * running.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class HbReqRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HbReqFragment fragment;

	HbReqRefreshListener(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// During a load no second request is sent; AppUtils.refreshListDelayed gets the list
		// instead.
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullListView);
		} else {
			fragment.hasMore = false;
			fragment.setLoading(true);
			fragment.globals.firstParam = "1";
			new ApiRequest().request(fragment.context, 805, null,
					fragment.handler);
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.VISIBLE);
			// Tells HbReqHandler to replace items and reset pageIndex to 1.
			fragment.loadingFirstPage = true;
		}

	}
}
