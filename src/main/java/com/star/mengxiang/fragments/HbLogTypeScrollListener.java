/*
 * Loads the next page of HbLogTypeFragment's list with request 865 once the user scrolls near the
 * end. Scroll-state changes start no work.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class HbLogTypeScrollListener implements AbsListView.OnScrollListener {
	
	final HbLogTypeFragment owner;
	
	HbLogTypeScrollListener(HbLogTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			break;

		case SCROLL_STATE_TOUCH_SCROLL:
			break;

		case SCROLL_STATE_FLING:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Triggers when fewer than three rows remain below the visible ones. For example, first 7
		// plus visible 5 plus 3 is 15, which is more than a total of 14, so a load starts. It also
		// needs hasMore and no pending request.
		if (totalItemCount > 0
				&& firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& owner.hasMore && !owner.isLoading()) {
			owner.setLoading(true);
			// The page number moves forward before the reply arrives; a failed request moves it
			// back.
			owner.page++;
			// Page 2 is sent as "2", since the request reads the page from this string.
			owner.globals.firstParam = Integer.toString(owner.page);

			ApiRequest request = new ApiRequest();
			request.request(owner.context, 865, null, owner.handler);
		}
	}

}
