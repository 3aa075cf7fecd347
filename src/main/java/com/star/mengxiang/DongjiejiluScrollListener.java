/*
 * Loads the next page of lock records when the list nears its end. It shares the thread flag, the
 * pendingState page counter and the date range with the date listener and DongjiejiluHandler.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;

/**
 * 条目个数变化时的监听类
 */
class DongjiejiluScrollListener implements AbsListView.OnScrollListener {
	
	final dongjiejiluActivity activity;
	/**
	 * 构造dongjiejiluActivity的条目个数变化时的监听类
	 * @param activity dongjiejiluActivity
	 */
	DongjiejiluScrollListener(dongjiejiluActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list returns at once, so no page request starts before the first page has
		// arrived.
		if (totalItemCount <= 0) return;
		// Fires when fewer than three items remain below the visible ones: first 10, visible 8 and
		// total 20 gives 21 > 20.
		if (firstVisibleItem + visibleItemCount + 3 > totalItemCount) {
			if (activity.myglobal.hasMore && activity.getThread_flag() == false) {
				activity.setThread_flag(true);
				activity.pendingState += 1;
				activity.myglobal.firstParam = activity.lockMode + "";
				activity.myglobal.secondParam = Integer.toString(activity.pendingState);
				org.selrivo.ApiRequest freezerRequest = new org.selrivo.ApiRequest();
				RequestParams freezerParams = new RequestParams();
				freezerParams.put("startDate", activity.startDate);
				freezerParams.put("endDate", activity.endDate);
				if (activity.logMode == dongjiejiluActivity.LOG_MODE_FROZEN) 
					freezerRequest.request(activity, 493, freezerParams, activity.messageHandler);
                else if (activity.logMode == dongjiejiluActivity.LOG_MODE_AVAILABLE) 
					freezerRequest.request(activity, 494, freezerParams, activity.messageHandler);
			}
		}
	}
}
