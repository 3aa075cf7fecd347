/*
 * Loads the next page of products as the list nears its end, sending code 20 with the shop index
 * and new page number, and using the busy flag to keep to one request at a time.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ProductScrollListener implements AbsListView.OnScrollListener {
	
	final shangchengProductActivity activity;
		
	ProductScrollListener(shangchengProductActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when fewer than three rows lie below the visible ones: with 20 items and 6
		// visible, first item 12 gives 21 > 20 and loads, while 11 gives 20 and does not.
		// budgetMode must also be true.
		if (totalItemCount > 0
				&& firstVisibleItem + visibleItemCount + 3 > totalItemCount
				&& activity.budgetMode && !activity.getThread_flag()) {
			activity.setThread_flag(true);
			
			// The page number goes up before the request, so myglobal.secondParam carries the new page.
			activity.pageIndex++;
            
            activity.myglobal.firstParam = activity.productData.getShopIdx();
            activity.myglobal.secondParam = Integer.toString(activity.pageIndex);

            ApiRequest api = new ApiRequest();
            api.request(activity.mContext, 20, null, activity.handler);
        }
	}

}
