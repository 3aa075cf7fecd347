/*
 * Pull-to-refresh callbacks for the user's own review list. Pulling down reloads through the
 * activity's loadData once locationReady is set. Pulling up raises currentPage and sends a
 * type-528 request, whose reply the list handler appends or rolls back.
 */
package com.star.mengxiang;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class MyReviewRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final checkinMyReviewListActivity activity;

	MyReviewRefreshListener(checkinMyReviewListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While a request runs, the pull is dismissed through refreshListDelayed and no second
		// request starts.
		if (activity.getThread_flag()){
			AppUtils.refreshListDelayed(activity.listView);
			return;
		}
		if (!activity.locationReady) {
			AppUtils.refreshListDelayed(activity.listView);
			Toast.makeText(activity.mContext, "还没获取位置。", Toast.LENGTH_SHORT).show();
		} else {
			activity.loadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	// The page is raised before sending, e.g. from 2 to 3; a failed reply lowers it back to 2.
    	if(activity.hasMore && !activity.getThread_flag() && activity.locationReady){
    		activity.setThread_flag(true);
    		++activity.currentPage;
    		RequestParams params = new RequestParams();
			ApiRequest request = new ApiRequest();
			request.category = Integer.toString(activity.currentPage);
			request.request(activity.mContext, 528, params, activity.handler);
    	}else{
    		AppUtils.refreshListDelayed(activity.listView);
    	}
	}

}
