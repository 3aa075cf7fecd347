/*
 * Loads the next page of friends when the list is scrolled near its end, while hasMore3 is set and
 * no request is running.
 */
package com.star.mengxiang;

import android.widget.AbsListView;
import org.selrivo.ApiRequest;

class SelectFriend1ScrollListener implements AbsListView.OnScrollListener {

	final selectFriend1Activity activity;

	SelectFriend1ScrollListener(selectFriend1Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 items, first visible 10 and 8 visible gives 10+8+3=21>20, so fetching starts
		// within three rows of the end.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& activity.myglobal.hasMore3
				&& !activity.getThread_flag()) {
			activity.setThread_flag(true);
			activity.page++;
			activity.myglobal.firstParam = activity.groupIdx;
			activity.myglobal.secondParam = Integer.toString(activity.page);
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 453, null, activity.handler);
		}
	}

}
