/*
 * Fetches the next page of groups, type 465, when the last visible row comes within three of the
 * end, paging is enabled and nothing is in flight.
 */
package com.star.mengxiang;

import android.widget.AbsListView;
import org.selrivo.ApiRequest;

class SelectGroupScrollListener implements AbsListView.OnScrollListener {

	final selectGroupActivity activity;

	SelectGroupScrollListener(selectGroupActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount + 3 > totalItemCount && activity.pullEnabled && !activity.getThread_flag()) {
			activity.setThread_flag(true);
			// pageNo is raised first; SelectGroupHandler lowers it again if the request fails.
			activity.pageNo++;
			activity.myglobal.firstParam = Integer.toString(activity.pageNo);
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 465, null, activity.handler);
		}
	}

}
