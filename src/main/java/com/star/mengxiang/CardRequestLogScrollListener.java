package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * Loads the next log page when the list is scrolled near its end.
 */
class CardRequestLogScrollListener implements AbsListView.OnScrollListener 
{
	final cardRequestLogActivity activity;
	CardRequestLogScrollListener(cardRequestLogActivity activity) 
	{
		this.activity=activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//判断是否滚动到底部

		if(firstVisibleItem+visibleItemCount+3>totalItemCount){
			//不正在加载才加载
			if(activity.firstLoad&&!activity.isBusy()){
				activity.setBusy(true);
				activity.pageIndex++;
				//联网加载更多数据
				activity.myGlobal.firstParam = Integer.toString(activity.pageIndex);
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(activity.context, 463, null, activity.handler3);
			}
		}
		
	}
}
