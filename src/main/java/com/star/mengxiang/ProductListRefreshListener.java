/*
 * Drives paging of the product list. Pulling down reloads through loadProducts unless a request is
 * already running. Pulling up asks for the next page only when hasMore is set and the thread flag
 * is clear; otherwise it just ends the refresh animation.
 */
package com.star.mengxiang;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final exchangeProductListActivity activity;
	
	ProductListRefreshListener(exchangeProductListActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public void onPullDownToRefresh(@SuppressWarnings("rawtypes") PullToRefreshBase refreshView) {
    	
    	if (activity.getThread_flag()) {
    		AppUtils.refreshListDelayed(activity.productListView);
    	} else {
    		activity.loadProducts();
    	}

    }

    @Override
    public void onPullUpToRefresh(@SuppressWarnings("rawtypes") PullToRefreshBase refreshView) {
    	
    	if (!activity.hasMore || activity.getThread_flag()) {
    		AppUtils.refreshListDelayed(activity.productListView);
    		return ;
    	}
    	
    	// The flag is set before the request, so further pulls are turned away until
    	// ProductListHandler clears it. With currentPage at 2, the request goes out with category
    	// 3.
    	activity.setThread_flag(true);
    	// The page is advanced before the request, and the handler rolls it back when the request
    	// fails.
    	activity.currentPage++;
    	
    	RequestParams params = new RequestParams();
		ApiRequest request = new ApiRequest();
		request.category = Integer.toString(activity.currentPage);
		request.request(activity.mContext, 553, params, activity.productHandler);
    }
	
	

}
