/*
 * Loads the next evaluation page as the list scrolls toward its end. It shares the busy flag, the
 * page counter and the result handler with the refresh listener.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class EvalScrollListener implements AbsListView.OnScrollListener {
	final productEvalActivity activity;
	EvalScrollListener( final productEvalActivity parent){
		activity=parent;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Requests the next page once the list nears its end
		if(totalItemCount>0&&(firstVisibleItem+visibleItemCount+3)>totalItemCount&&
				activity.hasMoreData&&!activity.getThread_flag()){
			// Example: 20 items, first visible 10 and 8 visible gives 21 > 20, so page pageNo+1 is
			// fetched; the result handler lowers pageNo again if the fetch fails.
			activity.setThread_flag(true);
			activity.pageNo++;
			activity.myglobal.secondParam=Integer.toString(activity.pageNo);
			ApiRequest request=new ApiRequest();
			request.request(activity.mContext, 344, null, activity.handler);
		}
	}
}
