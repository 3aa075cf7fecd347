/*
 * Handles pull-to-refresh on the product list: if a request is already in flight the pull goes to
 * AppUtils.refreshListDelayed, otherwise page 1 of the current shop is requested with code 20 and
 * loading is set so ProductHandler replaces rather than appends the list.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener {
	
	final shangchengProductActivity activity;
	
	ProductRefreshListener(shangchengProductActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
   		if (activity.getThread_flag()) {
			AppUtils.refreshListDelayed(activity.pullList);
   		} else {
			activity.setThread_flag(true);
	                
			activity.myglobal.firstParam = activity.productData.getShopIdx();
			activity.myglobal.secondParam = "1";
			activity.loading = true;
		
	        ApiRequest api = new ApiRequest();
	        api.request(activity.mContext, 20, null, activity.handler);
   		}
	}

}
