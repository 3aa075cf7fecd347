/*
 * Handles a pull on ResearchDetailFragment's list by sending request 483 for page "1" under
 * category "4" and setting loadingFirstPage, so ListFragmentHandler replaces the list rather than
 * appending.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ResearchDetailFragment fragment;
	PullRefreshListener(ResearchDetailFragment ref) {
		fragment = ref;
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// While another request is in flight the pull is handed to AppUtils.refreshListDelayed and
		// no second request is sent.
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullList);
			return;
		}

		fragment.hasMore = false;
		fragment.setLoading(true);
		
		ApiRequest request = new ApiRequest();
		request.category = "4";
		request.requestBody = "1";
		request.request(fragment.context, 483, null, fragment.handler);
		if (fragment.progressView != null) {
			fragment.progressView.setVisibility(View.VISIBLE);
		}
		fragment.loadingFirstPage = true;
	}
}
