/*
 * Answers a pull on school1Fragment's list by sending request 332 with category "1" and body "0"
 * and setting loadingFirstPage, which makes School1Handler replace the list and reset page to 1.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class School1RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final school1Fragment fragment;
	School1RefreshListener(school1Fragment ref) {
		fragment = ref;
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.pullToRefreshList);
			return;
		}

		// Clearing loaded stops School1ScrollListener from asking for more pages until the reply
		// sets it again.
		fragment.loaded = false;
		fragment.setLoading(true);
		
		ApiRequest request = new ApiRequest();
		request.category = "1";
		request.requestBody = "0";
		request.request(fragment.context, 332, null, fragment.handler);
		if (fragment.progressLayout != null) {
			fragment.progressLayout.setVisibility(View.VISIBLE);
		}
		fragment.loadingFirstPage = true;
			
	}
}
