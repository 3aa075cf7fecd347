/*
 * Loads the next page of school1Fragment's list when the user nears the bottom: page is bumped and
 * sent as the category, with body "0", under request 332 for School1Handler to append.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import org.selrivo.ApiRequest;

class School1ScrollListener implements OnScrollListener {
	final school1Fragment fragment;
	School1ScrollListener(school1Fragment ref) {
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
		// Fires once fewer than three rows lie past the visible ones: first 5, visible 6, total 13
		// gives 14 > 13.
		int lastVisibleItem = firstVisibleItem + visibleItemCount + 3;
		if (lastVisibleItem > totalItemCount) {
			if (!fragment.loaded) {
				return;
			}
			
			if (fragment.isLoading())
				return;
			fragment.setLoading(true);
			++fragment.page;
			ApiRequest request = new ApiRequest();
			request.category = Integer.toString(fragment.page);
			request.requestBody = "0";
			request.request(fragment.context, 332, null, fragment.handler);
		}
	}
}
