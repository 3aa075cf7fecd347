/*
 * Handles the pull gestures of myTradeSuccessLogActivity's list. Pulling down re-initialises the
 * screen; pulling up requests the next page as type 430, sent to tradeSuccessLogHandler.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class MyTradeSuccessRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final myTradeSuccessLogActivity activity;
	
	MyTradeSuccessRefreshListener(myTradeSuccessLogActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(activity.isBusy()){
			AppUtils.refreshListDelayed(activity.tradeList);
		}
		else{
			activity.initDisplayOptions();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up fetches only when verified is true and the activity is idle; otherwise the
		// indicator closes after a delay.
		if(activity.verified && !activity.isBusy()){
			activity.setBusy(true);
			// The page is raised first; the handler decrements it if the request fails.
			activity.currentPage++;
			
	        ApiRequest tradeRequest = new ApiRequest();
	        tradeRequest.category = Integer.toString(activity.currentPage);
	        tradeRequest.requestBody = "" + activity.tradeType;
	        tradeRequest.request(activity.context, 430, null, activity.tradeSuccessLogHandler);
		}
		else{
			AppUtils.refreshListDelayed(activity.tradeList);
		}
	}
}
