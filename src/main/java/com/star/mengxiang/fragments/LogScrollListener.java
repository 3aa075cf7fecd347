/*
 * Fetches the next transfer-log page for TransferLogFragment, request type 444, when the list
 * scrolls near its end. Paging continues only while hasMore is true and no request is pending.
 */
package com.star.mengxiang.fragments;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class LogScrollListener implements AbsListView.OnScrollListener {

	final TransferLogFragment fragment;
	
	LogScrollListener(TransferLogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            break;
        }
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // near the end of the list: load the next page
        if (totalItemCount > 0 
        		&& (firstVisibleItem + visibleItemCount + 3) > totalItemCount
        		&& fragment.hasMore == true && !fragment.isLoading()) {
        	// The loading flag is set first, so the many onScroll calls during the same scroll do
        	// not start another request.
        	fragment.setLoading(true);
        	// Incremented before asking. The handler decrements it again if the request fails.
        	fragment.page ++;
    		fragment.globals.firstParam = Integer.toString(fragment.page);//page to load
            ApiRequest req = new ApiRequest();
            req.request(fragment.context, 444, null, fragment.handler);
        }
	}
	
}
