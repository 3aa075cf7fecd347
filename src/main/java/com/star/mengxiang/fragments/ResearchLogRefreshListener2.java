/*
 * Re-requests page 1 of category "2" with response type 488 on a pull-down, and sets
 * loadingFirstPage so ResearchLogHandler2 replaces the list.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ResearchLogRefreshListener2 implements PullToRefreshBase.OnRefreshListener {

	final ResearchLogListFragment fragment;

	ResearchLogRefreshListener2 (ResearchLogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(
			PullToRefreshBase refreshView) {
		// A pull during a load sends nothing new; AppUtils.refreshListDelayed gets the list
		// instead.
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullList);
			return;
		}

		// Stops the scroll listener from requesting pages until the response sets it.
		fragment.hasMore = false;
		fragment.setLoading(true);

		// 加载第一页数据
		ApiRequest request = new ApiRequest();
		request.category = "2";
		request.requestBody = "1";
		request.request(fragment.context, 488, null,
				fragment.handler);

		if (fragment.progressView != null)
			fragment.progressView.setVisibility(View.VISIBLE);
		fragment.loadingFirstPage = true;
	}
}
