/*
 * Pages ResearchDetailFragment's list as the user scrolls: when the last visible row comes within
 * three rows of the end, it bumps pageIndex and sends request 483 with category "4" and the page
 * number as body, leaving ListFragmentHandler to append the rows.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import org.selrivo.ApiRequest;

class LoadMoreScrollListener implements OnScrollListener {
	final ResearchDetailFragment fragment;
	LoadMoreScrollListener(ResearchDetailFragment ref) {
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
		// Example: first 10, visible 8, total 20 gives 21 > 20, so a page is loaded; with total 22
		// nothing is sent.
		int lastVisibleItem = firstVisibleItem + visibleItemCount + 3;
		if (lastVisibleItem > totalItemCount) {
			if (!fragment.hasMore) {
				return;
			}
			
			if (fragment.isLoading())
				return;
			fragment.setLoading(true);
			++fragment.pageIndex;
			ApiRequest request = new ApiRequest();
			request.category = "4";
			request.requestBody = Integer.toString(fragment.pageIndex);
			request.request(fragment.context, 483, null, fragment.handler);
		}
	}
}
