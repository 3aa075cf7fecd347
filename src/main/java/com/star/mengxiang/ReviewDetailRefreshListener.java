/*
 * Pull-to-refresh callbacks for the review detail list: pulling down reloads through
 * loadReviewDetail, pulling up asks with type 540 for the next answer page of reviewIdx.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class ReviewDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final checkinReviewDetailActivity activity;
	
	ReviewDetailRefreshListener(checkinReviewDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(activity.getThread_flag()){
			AppUtils.refreshListDelayed(activity.pullListView);
			return;
		}
		activity.loadReviewDetail();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	// pageNo is raised before sending, e.g. 1 to 2, and the handler lowers it if the reply
    	// fails; with no more pages or a busy activity the pull is only dismissed.
    	if(activity.refreshing && !activity.getThread_flag()){
    		activity.setThread_flag(true);
    		++activity.pageNo;
			ApiRequest request = new ApiRequest();
			request.category = activity.reviewIdx;
			request.requestBody = Integer.toString(activity.pageNo);
			request.request(activity.mContext, 540, null, activity.handler);
    	}else{
    		AppUtils.refreshListDelayed(activity.pullListView);
    	}
	}

}
