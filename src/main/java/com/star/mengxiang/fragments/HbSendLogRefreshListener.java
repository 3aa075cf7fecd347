/*
 * Starts a first-page reload of request 804 when the list is pulled, unless a load is already
 * running.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class HbSendLogRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HbSendLogFragment fragment;

	HbSendLogRefreshListener(HbSendLogFragment hbSendLogFragment) {
		fragment = hbSendLogFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// No second request is sent during a load; AppUtils.refreshListDelayed gets the list
		// instead.
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullListView);
		} else {
			fragment.hasMore = false;
			fragment.setLoading(true);
			fragment.globals.firstParam = "1";
			new ApiRequest().request(fragment.context, 804, null,
					fragment.handler);
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.VISIBLE);
			// Tells HbSendLogHandler to replace items and reset pageIndex to 1.
			fragment.loadingFirstPage = true;
		}

	}
}
