/*
 * Reloads ResearchLogFragment from page 1 on a pull-to-refresh gesture, sending the same type 486,
 * category 0 request as loadData. While a request is running it hands the list to
 * AppUtils.refreshListDelayed instead.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ResearchLogRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ResearchLogFragment fragment;

	ResearchLogRefreshListener(ResearchLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading() == true) {
			AppUtils.refreshListDelayed(fragment.pullListView);
		} else {
			fragment.hasMore = false;
			fragment.setLoading(true);
			ApiRequest request = new ApiRequest();
			request.category = "0";
			request.requestBody = "1";
			request.request(fragment.context, 486, null, fragment.handler);
			if (fragment.progressView != null)
				fragment.progressView.setVisibility(View.VISIBLE);
			// Setting this after request() still marks the reply as a first page, as long as that
			// reply reaches the handler after this method returns.
			fragment.loadingFirstPage = true;
		}
	}

}
