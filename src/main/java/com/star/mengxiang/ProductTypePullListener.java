/*
 * Serves pull-to-refresh on the product-by-type list. Pulling down reloads page 1; pulling up
 * loads the next page. Both send request 386 with the product type and page in the globals, set
 * the thread flag, and pause the countdown display until the result handler clears them.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ProductTypePullListener implements PullToRefreshBase.OnRefreshListener2 {

	final memberProductByTypeActivity activity;

	ProductTypePullListener(memberProductByTypeActivity memberProductByTypeActivity) {
		activity = memberProductByTypeActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While a request is running, only the pull animation is ended.
		if (activity.getThread_flag()) {
			AppUtils.refreshListDelayed(activity.pullList);
		} else {
			activity.setThread_flag(true);
			activity.myglobal.firstParam = activity.productType + "";
			activity.myglobal.secondParam = "1";
			// resumed = true marks this as a reload from page 1; the result handler then clears
			// the items and resets nextPage.
			activity.resumed = true;
			new ApiRequest().request(activity.mContext, 386, null, activity.dataHandler);
			activity.visible = false;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// showHint says more pages exist; without it only the animation is ended.
		if (activity.showHint) {
			if (!activity.getThread_flag()) {
				activity.setThread_flag(true);
				// The page is advanced before sending, e.g. 2 to 3; the result handler moves it
				// back if the request fails.
				activity.nextPage++;
				activity.myglobal.firstParam = activity.productType + "";
				activity.myglobal.secondParam = Integer.toString(activity.nextPage);
				new ApiRequest().request(activity.mContext, 386, null, activity.dataHandler);
				activity.visible = false;
			}
		}
		AppUtils.refreshListDelayed(activity.pullList);
	}
}
