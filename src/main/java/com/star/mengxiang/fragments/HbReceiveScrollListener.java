package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Loads the next page of 803 results when the list is scrolled near its end.
 */
class HbReceiveScrollListener implements AbsListView.OnScrollListener {
	final HongbaoRecvFragment fragment;

	HbReceiveScrollListener(HongbaoRecvFragment hongbaoRecvFragment) {
		fragment = hongbaoRecvFragment;
	}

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
			// Loading starts 3 rows before the end. For example, with first 7, visible 5 and total
			// 14, 7+5+3=15>14 triggers a load.
			if ((firstVisibleItem + visibleItemCount + 3 > totalItemCount)) {
				// The check on isLoading keeps overlapping scroll events from requesting the same
				// page twice.
				if (fragment.hasMore && !fragment.isLoading()) {
					fragment.setLoading(true);
					// pageNum is incremented before the reply arrives. A failed request gives it
					// back, so the next scroll asks for that page again.
					fragment.pageNum += 1;
					fragment.globals.firstParam = Integer.toString(fragment.pageNum);
					ApiRequest api = new ApiRequest();
					api.request(fragment.context, 803, null, fragment.handler);
				}
			}

		}

	}
}
