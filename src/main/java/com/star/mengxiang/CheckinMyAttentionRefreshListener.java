/*
 * Pull-to-refresh for the followed check-in list, additionally gated on the activity's
 * locationReady flag. Pulling down reloads through loadData. Pulling up sends request 527 with the
 * next page number as its category and no parameters.
 */
package com.star.mengxiang;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;

class CheckinMyAttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final checkinMyAttentionListActivity activity;

	CheckinMyAttentionRefreshListener(checkinMyAttentionListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.getThread_flag()) {
			org.selrivo.AppUtils.refreshListDelayed(activity.listView);
			return;
		}

		// Without a location, the reload is refused with a toast and the spinner is reset.
		if (!activity.locationReady) {
			org.selrivo.AppUtils.refreshListDelayed(activity.listView);
			Toast.makeText(activity.mContext, "还没获取位置。", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!activity.hasMore || activity.getThread_flag() || !activity.locationReady) {
			org.selrivo.AppUtils.refreshListDelayed(activity.listView);
			return;
		}
		activity.setThread_flag(true);
		// Advanced before sending; a failed reply makes the handler step it back.
		activity.currentPage++;
		
		new RequestParams();
		
		ApiRequest req = new ApiRequest();
		req.category = Integer.toString(activity.currentPage); 
		req.request(activity.mContext, 527, null, activity.handler);
	}

}
