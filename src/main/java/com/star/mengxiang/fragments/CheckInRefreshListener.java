/*
 * Reacts to a pull-to-refresh gesture by reloading the check-in list through loadData; while a
 * request is still running it hands the list to AppUtils.refreshListDelayed instead of sending a
 * second one.
 */
package com.star.mengxiang.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class CheckInRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final myCheckInFragment fragment;

	CheckInRefreshListener(myCheckInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading() == true) {
			AppUtils.refreshListDelayed(fragment.pullToRefreshList);
		} else {
			fragment.loadData();
		}
	}
}
