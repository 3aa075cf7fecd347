/*
 * Requests the next page of request 804 as the list nears its end, while more pages are reported
 * and no load is running.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class HbSendLogScrollListener implements AbsListView.OnScrollListener {
	final HbSendLogFragment fragment;
	
	HbSendLogScrollListener(HbSendLogFragment hbSendLogFragment) {
		fragment = hbSendLogFragment;
	}

	/**
	 * Changes of scroll state trigger nothing; paging relies on onScroll alone.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_IDLE:
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;

		}

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0) {
			// Fires when fewer than three rows remain past the last visible one, e.g. 12 + 6 + 3 =
			// 21 is more than 20 rows.
			if ((firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
				if (fragment.hasMore && !fragment.isLoading()) {
					fragment.setLoading(true);
					// pageIndex is advanced before the reply comes back. A failure rolls it back.
					fragment.pageIndex += 1;
					fragment.globals.firstParam = Integer.toString(fragment.pageIndex);
					ApiRequest api = new ApiRequest();
					api.request(fragment.context, 804, null, fragment.handler);
				}
			}
		}
	}
}
