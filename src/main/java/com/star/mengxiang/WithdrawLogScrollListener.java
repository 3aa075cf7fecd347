/*
 * Requests the next page of the withdraw log when the list scrolls near its end. It sets the busy
 * flag before sending, so further scroll events send nothing until WithdrawLogHandler clears the
 * flag.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class WithdrawLogScrollListener implements AbsListView.OnScrollListener {
	final withdrawLogActivity activity;

	WithdrawLogScrollListener(withdrawLogActivity paramwithdrawLogActivity) {
		this.activity = paramwithdrawLogActivity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int pageSize,
			int totalItem) {
		// Example: 20 items with 10 visible from item 8 gives 8 + 10 + 3 = 21 > 20, so a load
		// starts, but only while firstLoad allows more pages.
		if (firstVisibleItem + pageSize + 3 > totalItem
				&& (this.activity.firstLoad) && (!this.activity.isBusy())) {
			this.activity.setBusy(true);

			this.activity.pageNumber += 1;
			// The page number goes to the request through the global's firstParam, not through the
			// request arguments.
			this.activity.myGlobal.firstParam = Integer
					.toString(this.activity.pageNumber);

			ApiRequest api = new ApiRequest();
			api.request(this.activity.context, 420, null,
					this.activity.withdrawLogHandler);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
