/*
 * Pages ZhanghaoXiangqingActivity's account log while the list scrolls, asking for the next page
 * with the same date range when more rows exist and no request is running. Failures are undone by
 * AccountDetailHandler stepping the page back.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ScrollListener implements AbsListView.OnScrollListener {
	final ZhanghaoXiangqingActivity activity;
	ScrollListener(ZhanghaoXiangqingActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load the next page when close to the end of the list
		if (totalItemCount>0 && (firstVisibleItem+visibleItemCount+3>totalItemCount)) {
            // Example: 10 first visible + 8 visible + 3 = 21 > 20 total, so a request starts; the
            // flag blocks repeats from later scroll events.
            if(activity.myglobal.hasMore1 && activity.getThread_flag()==false) {
            	activity.setThread_flag(true);
            	activity.page++;
				
		    	ApiRequest apiRequest=new ApiRequest();
		    	// The page number travels as the category; DateSetListener sends "1" for the first
		    	// page.
		    	apiRequest.category=Integer.toString(activity.page);
				RequestParams params=new RequestParams();
				params.put("startDate", activity.startDate);
				params.put("endDate", activity.endDate);
		    	apiRequest.request(activity, 59, params, activity.handler);
            }
		}
	}
}
