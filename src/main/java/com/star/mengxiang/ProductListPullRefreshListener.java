/*
 * Starts a first-page reload of the product list when the user pulls down. It reuses request 388
 * with refreshFlag set, so the message handler replaces the items instead of appending to them.
 */
package com.star.mengxiang;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class ProductListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>  {
	final myProductListActivity activity;

	ProductListPullRefreshListener(myProductListActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulls are ignored while resumed is true. If another request holds the thread flag, the
		// pull goes to AppUtils.refreshListDelayed instead of starting a second request.
		if (activity.resumed == false )
		{
			if (activity.getThread_flag())
        	{
        		AppUtils.refreshListDelayed(activity.pullList);
        	} else {
        		activity.setThread_flag(true);
        		activity.myglobal.firstParam = new String().valueOf(activity.productType);
                activity.myglobal.secondParam = "1";
                activity.refreshFlag = true;
                		
                ApiRequest request = new ApiRequest();
                request.request(activity.mContext, 388, null, activity.dataHandler);
                		
                // Clearing visible pauses countdown updates until the message handler sets it
                // again.
                activity.visible = false;
        	}
		}
	}
}
