/*
 * Drives paging for NearByFragment. Pulling down requests page 1 and marks loadingFirstPage so
 * NearByHandler replaces the list; pulling up requests pageIndex + 1 and lets the handler append.
 * Both send request 383 with the page, longitude and latitude placed in globals.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;
import org.selrivo.ApiRequest;

class NearByRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final NearByFragment fragment;
	
	NearByRefreshListener(NearByFragment attachedFragment) {
		this.fragment = attachedFragment;
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    	//get ptr latest
        if (fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.listView);
        	
            return;
        }
        else {
            fragment.setLoading(true);

            // Cleared so no pull-up can start until the reply sets it again from hasMore5.
            fragment.pendingRefresh = false;
            fragment.globals.firstParam = "1";
            fragment.globals.secondParam = String.valueOf(fragment.globals.locationData.longitude);
            fragment.globals.thirdParam = String.valueOf(fragment.globals.locationData.latitude);
            ApiRequest data = new ApiRequest();
            data.request(fragment.context, 383, null, fragment.handler);

            if (fragment.progressSection != null) fragment.progressSection.setVisibility(View.VISIBLE);
            fragment.loadingFirstPage = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Runs only when the last reply said more pages exist and no load is running.
        if (!fragment.pendingRefresh || fragment.isLoading()) {
			AppUtils.refreshListDelayed(fragment.listView);
        } 
        else {
            fragment.setLoading(true);
            
	        // Advanced before the request; the page number is rolled back if the request
	        // fails.
	        fragment.pageIndex++;
	        fragment.globals.firstParam = Integer.toString(fragment.pageIndex);
	        fragment.globals.secondParam = String.valueOf(fragment.globals.locationData.longitude);
	        fragment.globals.thirdParam = String.valueOf(fragment.globals.locationData.latitude);
	        ApiRequest data = new ApiRequest();
	        data.request(fragment.context, 383, null, fragment.handler);
        }
    }
}
