/*
 * Restarts the HbLogTypeFragment list from page one when pulled.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class HbLogTypeRefreshListener implements PullToRefreshBase.OnRefreshListener {

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pending request blocks a new one; AppUtils.refreshListDelayed deals with the pull
		// instead.
		if (owner.isLoading()) {
			AppUtils.refreshListDelayed(owner.pullListView);
	        return;
		}
		
		owner.hasMore = false;
		owner.setLoading(true);
		owner.globals.firstParam = "1";

		ApiRequest request = new ApiRequest();
		request.request(owner.context, 865, null, owner.handler);
		
		if (owner.progressLayout != null)
			owner.progressLayout.setVisibility(View.VISIBLE);

		// Set after sending, so the reply has to be handled after onRefresh returns to be treated
		// as page one.
		owner.loadingFirstPage = true;
	}
	
	final HbLogTypeFragment owner;
	
	HbLogTypeRefreshListener(HbLogTypeFragment owner) {
		this.owner = owner;
	}

}
