/*
 * Requests the next check-in page when the list nears its end. The reply goes to the fragment's
 * handler under type 526.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class CheckInScrollListener implements AbsListView.OnScrollListener {
	final myCheckInFragment fragment;

	CheckInScrollListener(myCheckInFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Scroll state changes are not acted on; only onScroll drives loading.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		}
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		// load the next page when close to the end of the list
		if (total > 0 && first + visible + 3 > total) {
			// This fires once fewer than three rows remain below the visible ones: first 10,
			// visible 8, total 20 gives 21 > 20. loaded must be set, and the loading check stops
			// repeated onScroll calls from sending several requests.
			if (fragment.loaded && fragment.isLoading() == false) {
				fragment.setLoading(true);
				// page is raised before sending; the 526 handler steps it back if the request
				// fails.
				fragment.page++;
				ApiRequest request18 = new ApiRequest();
				// category carries the tab position and requestBody the 1-based page number as
				// text.
				request18.category = "" + fragment.position;
				request18.requestBody = Integer.toString(fragment.page);
				request18.request(fragment.context, 526, null, fragment.handler);
			}
		}
	}
}
