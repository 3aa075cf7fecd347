/*
 * Reloads the new-friend list on pull. When no request is in flight it marks the activity busy,
 * empties the shared memberSummaryList and its view, and sends a type 128 request answered by
 * NewFriendHandler; otherwise it only closes the indicator after a delay.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class NewFriendRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final newFriendActivity activity;

	NewFriendRefreshListener(newFriendActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.refreshList);
		} else {
			activity.setThread_flag(true);
			activity.busy=true;
			
			// Emptied before the request so stale rows are not shown during the reload.
			activity.myglobal.memberSummaryList.clear();
            activity.adapter.notifyDataSetChanged();
            
            ApiRequest friendRequest=new ApiRequest();
            friendRequest.request(activity, 128, null, activity.handler);
		}	
	}
}
