/*
 * Requests the next page of friends once the last visible row is within three of the list's end,
 * if hasMore3 is set and no request is active.
 */
package com.star.mengxiang;

import android.widget.AbsListView;
import org.selrivo.ApiRequest;

class SelectFriendScrollListener implements AbsListView.OnScrollListener {

	final selectFriendActivity activity;

	SelectFriendScrollListener(selectFriendActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& activity.myglobal.hasMore3
				&& !activity.getThread_flag()) {
			activity.setThread_flag(true);
			// page is raised before sending; the handler lowers it again if this request fails.
			activity.page++;
			activity.myglobal.firstParam = Integer.toString(activity.page);
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 260, null, activity.handler);
		}
	}

}
