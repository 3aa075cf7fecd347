/*
 * Tracks whether the product list is at rest, which the countdown timer relies on, and loads the
 * next page when the user scrolls near the end.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class ProductListScrollListener implements AbsListView.OnScrollListener {
	final myProductListActivity activity;

	ProductListScrollListener(myProductListActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // visible stays true only while the list is idle. Flinging or touch scrolling clears it,
        // so the timer handler skips countdown updates.
        switch(scrollState) {  
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
            activity.visible = true;
            break;  
        case  AbsListView.OnScrollListener.SCROLL_STATE_FLING:  
        	activity.visible = false;
            break;  
        case  AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
        	activity.visible = false;
            break;  
        }	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (activity.resumed == false && totalItemCount > 0 ) {
			// Paging starts once fewer than three rows remain below the visible ones; for example,
			// 10 first + 8 visible + 3 = 21 > 20 total. vipFlag must report more pages, and a held
			// thread flag drops the trigger instead of queuing it.
			if (firstVisibleItem + visibleItemCount + 3 > totalItemCount && activity.vipFlag) {
				if (!activity.getThread_flag())
				{
					activity.setThread_flag(true);
			    	//查询商品
					++activity.page;
					activity.myglobal.firstParam = new String().valueOf(activity.productType);
					activity.myglobal.secondParam = new String().valueOf(activity.page);
			    		    	
			    	ApiRequest request = new ApiRequest();
			    	request.request(activity.mContext, 388, null, activity.dataHandler);
			    		    	
			    	activity.visible = false;
				}
			}
		}
		
	}
}
