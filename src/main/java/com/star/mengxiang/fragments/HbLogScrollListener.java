package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Requests the next page when the list nears its end.
 */
class HbLogScrollListener implements AbsListView.OnScrollListener {
	
	final HbLogFragment owner;
	
	HbLogScrollListener(HbLogFragment owner) {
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
		if (totalItemCount > 0
				&& firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& owner.hasMore && !owner.isLoading()) {
			owner.setLoading(true);
			// The page is advanced before the reply arrives; a failed request gives it back, so
			// the next scroll asks for that page again.
			owner.page++;
			owner.globals.firstParam = Integer.toString(owner.page);

			ApiRequest request = new ApiRequest();
			request.request(owner.context, 864, null, owner.handler);
		}
	}

}
