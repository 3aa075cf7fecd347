/*
 * Answers a pull on school2Fragment's list by sending request 332 with category "1" and body "1",
 * then setting refreshing so School2Handler replaces the list and resets page to 1.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class School2RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final school2Fragment fragment;
	School2RefreshListener(school2Fragment ref) {
		fragment = ref;
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullList);
			return;
		}

		// Clearing hasMore stops scroll paging until the reply sets it from globals.hasMore2.
		fragment.hasMore = false;
		fragment.setLoading(true);
		
		ApiRequest request = new ApiRequest();
		request.category = "1";
		request.requestBody = "1";
		request.request(fragment.context, 332, null, fragment.handler);
		if (fragment.progressLayout != null) {
			fragment.progressLayout.setVisibility(View.VISIBLE);
		}
		fragment.refreshing = true;
	}
}
