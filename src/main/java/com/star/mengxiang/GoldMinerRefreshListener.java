/*
 * Pull-to-refresh listener for the gold miner list that starts a type 300 request unless one is
 * already running.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class GoldMinerRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final GoldMinerActivity goldMinerActivity;
	GoldMinerRefreshListener(GoldMinerActivity host) {
		goldMinerActivity = host;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// While busy, no second request is sent; the list view is handed to
		// AppUtils.refreshListDelayed instead.
		if (goldMinerActivity.isBusy()) {
			AppUtils.refreshListDelayed(goldMinerActivity.pullListView);
		} else {
			
			goldMinerActivity.setBusy(true);
			// The flag makes GoldMinerHandler clear the old items before adding the refreshed
			// ones.
			goldMinerActivity.isListShown = true;
			
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(goldMinerActivity, 300, null, goldMinerActivity.handler);
		}
	}
}
