/*
 * Pull-to-refresh listener for the evaluation list; it reloads page one unless a request is
 * already running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class EvalRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final productEvalActivity activity;
	
	EvalRefreshListener( final productEvalActivity parent){
		activity=parent;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A request is already in flight, so the pull is just ended after a delay instead of
		// sending a second one.
		if (activity.getThread_flag()){
			AppUtils.refreshListDelayed(activity.pullToRefreshList);
		}else {
			activity.setThread_flag(true);
			activity.myglobal.secondParam="1";
			// isLoading marks this as a full reload, so on success the result handler clears the
			// list and resets pageNo to 1.
			activity.isLoading=true;
			new ApiRequest().request(activity.mContext, 344, null, activity.handler);
		}
	}
}
