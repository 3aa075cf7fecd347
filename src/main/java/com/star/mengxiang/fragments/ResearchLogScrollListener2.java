/*
 * Requests the next page of category "2", response type 488, once the user nears the end of the
 * list while more pages exist and no load runs.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ResearchLogScrollListener2  implements AbsListView.OnScrollListener {

	final ResearchLogListFragment fragment;

	ResearchLogScrollListener2 (ResearchLogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No scroll state does anything; only onScroll pages.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {
		// Skips an empty list, where 0 + 0 + 3 > 0 would fire early.
		if (totalItemCount > 0) {
			// True when two or fewer rows are left below the visible ones, e.g. 10 + 8 + 3 = 21 >
			// 20.
			if ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
				if (fragment.hasMore && (!fragment.isLoading())) {
					fragment.setLoading(true);

					// 加载下一页数据
					fragment.pageIndex++;
					ApiRequest request = new ApiRequest();
					request.category = "2";
					// Sends the just-raised pageIndex, e.g. "3" after 2; the handler lowers it on
					// failure.
					request.requestBody = Integer.toString(fragment.pageIndex);
					request.request(fragment.context, 488, null,
							fragment.handler);
				}
			}
		}
	}

}
