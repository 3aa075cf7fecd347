/*
 * Requests the next page of request 805 as the list nears its end, while the fragment reports more
 * pages and no load is running.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class HbReqScrollListener implements AbsListView.OnScrollListener {
	final HbReqFragment fragment;

	HbReqScrollListener(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	/**
	 * Scroll state changes trigger nothing; paging depends only on onScroll.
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
			// Loads when fewer than three rows remain below the view, e.g. first 10 plus 8 visible
			// plus 3 is 21, more than 20 rows.
			if ((firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
				if (fragment.hasMore && !fragment.isLoading()) {
					fragment.setLoading(true);
					// pageIndex goes up before the reply. A failed request decrements it.
					fragment.pageIndex += 1;
					fragment.globals.firstParam = Integer.toString(fragment.pageIndex);
					ApiRequest api = new ApiRequest();
					api.request(fragment.context, 805, null, fragment.handler);
				}
			}
		}
	}
}
