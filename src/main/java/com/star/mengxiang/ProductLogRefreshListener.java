/*
 * Drives paging of the exchange log list. Pulling down reloads through loadLog unless a request is
 * running. Pulling up requests page currentPage + 1 as reply 555 only when hasMore is true and no
 * request is running; otherwise it just ends the refresh animation.
 */
package com.star.mengxiang;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ProductLogRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final exchangeProductLogActivity activity;
	
	ProductLogRefreshListener(exchangeProductLogActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public void onPullDownToRefresh(@SuppressWarnings("rawtypes") PullToRefreshBase refreshView) {
    	
    	if (activity.getThread_flag()) {
    		AppUtils.refreshListDelayed(activity.logListView);
    	} else {
    		activity.loadLog();
    	}

    }

    @Override
    public void onPullUpToRefresh(@SuppressWarnings("rawtypes") PullToRefreshBase refreshView) {
    	
    	if (!activity.hasMore || activity.getThread_flag()) {
    		AppUtils.refreshListDelayed(activity.logListView);
    		return ;
    	}
    	
    	// Setting the flag first turns away further pulls until ProductLogHandler clears it on the
    	// reply.
    	activity.setThread_flag(true);
    	// The page is advanced before the request, and the handler rolls it back when the request
    	// fails.
    	activity.currentPage++;
    	
    	RequestParams params = new RequestParams();
		ApiRequest request = new ApiRequest();
		request.category = Integer.toString(activity.currentPage);
		request.request(activity.mContext, 555, params, activity.logHandler);
    }
	
	

}
