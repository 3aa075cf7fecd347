/*
 * Drives paging and the countdown pause for the remenpaimaiActivity list. Scrolling or flinging
 * clears initialized, so RemenPaimaiPollHandler skips updateCountdowns until the list is idle
 * again.
 */
package com.star.mengxiang;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import org.selrivo.ApiRequest;

class RemenPaimaiScrollListener implements OnScrollListener{
	final remenpaimaiActivity activity;
	RemenPaimaiScrollListener(remenpaimaiActivity act){
		activity=act;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE://空闲
			activity.initialized=true;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滚动
			activity.initialized=false;
			break;
		case OnScrollListener.SCROLL_STATE_FLING://飞舞
			activity.initialized=false;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount>0){//只处理内容大于0的互动
			// Loads when fewer than three rows remain past the visible ones: with first 10,
			// visible 8 and total 20, 10+8+3=21>20, so a load starts; with total 22 it does not.
			if (firstVisibleItem+visibleItemCount+3>totalItemCount){				
				// Loads only if the last reply reported more data and no request is running.
				// RemenPaimaiDataHandler clears the flag when the reply arrives.
				if (activity.hasData&&(!activity.getThread_flag())){
					activity.setThread_flag(true);
					// pageNo is raised before the request and undone by the data handler if it
					// fails; firstParam and secondParam are set before the call, and request 341
					// gets null as its third argument.
					activity.pageNo=activity.pageNo+1;
					activity.myglobal.firstParam=activity.category.getShopIdx();
					activity.myglobal.secondParam=Integer.toString(activity.pageNo);
					ApiRequest apiRequest=new ApiRequest();
					apiRequest.request(activity.mContext,341, null, activity.refreshHandler);
					activity.initialized=false;
				}
			}
		}

	}
}
