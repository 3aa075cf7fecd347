/*
 * Loads the next page of school2Fragment's list near the bottom: page is bumped and sent as the
 * category with body "1" under request 332, and School2Handler appends the rows or, on failure,
 * gives the page back.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import org.selrivo.ApiRequest;

class School2ScrollListener implements OnScrollListener {
	final school2Fragment fragment;
	School2ScrollListener(school2Fragment ref) {
		fragment = ref;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING: {
			break;
		}
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
			break;
		}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount <= 0)
			return;
		// Example: first 0, visible 7, total 9 gives 10 > 9, so a page is requested; total 11
		// sends nothing.
		int lastVisibleItem = firstVisibleItem + visibleItemCount + 3;
		if (lastVisibleItem > totalItemCount) {
			if (!fragment.hasMore) {
				return;
			}
			
			if (fragment.isLoading())
				return;
			fragment.setLoading(true);
			++fragment.page;
			ApiRequest request = new ApiRequest();
			request.category = Integer.toString(fragment.page);
			request.requestBody = "1";
			request.request(fragment.context, 332, null, fragment.handler);
		}
	}
}
