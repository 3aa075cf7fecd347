/*
 * Requests the next research-log page as the list nears its end, reusing type 486 and category 0
 * so that ResearchLogHandler appends the rows.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ResearchLogScrollListener implements AbsListView.OnScrollListener {
	final ResearchLogFragment fragment;

	ResearchLogScrollListener(ResearchLogFragment fragment) {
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
			// With first 5, visible 6 and total 10, the sum is 14 > 10, so a page is requested if
			// allowed. hasMore stays false during a reload until a reply sets it, and the loading
			// check stops repeated onScroll calls from sending several requests.
			if (fragment.hasMore && fragment.isLoading() == false) {
				fragment.setLoading(true);
				// page is raised before sending; ResearchLogHandler lowers it again if the request
				// fails.
				fragment.page++;
				ApiRequest request = new ApiRequest();
				request.category = "0";
				request.requestBody = Integer.toString(fragment.page);
				request.request(fragment.context, 486, null, fragment.handler);
			}
		}
	}
}
