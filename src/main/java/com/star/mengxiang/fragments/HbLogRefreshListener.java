/*
 * Reloads page one of the log list when the user pulls to refresh.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class HbLogRefreshListener implements PullToRefreshBase.OnRefreshListener {

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// While another request is pending, no second request is sent; AppUtils.refreshListDelayed
		// handles the list instead.
		if (owner.isLoading()) {
			AppUtils.refreshListDelayed(owner.pullListView);
	        return;
		}
		
		owner.hasMore = false;
		owner.setLoading(true);
		owner.globals.firstParam = "1";

		ApiRequest request = new ApiRequest();
		request.request(owner.context, 864, null, owner.handler);
		
		if (owner.progressLayout != null)
			owner.progressLayout.setVisibility(View.VISIBLE);

		// Set after the request is sent, so the reply must arrive after onRefresh returns for it
		// to replace the list.
		owner.loadingFirstPage = true;
	}
	
	final HbLogFragment owner;
	
	HbLogRefreshListener(HbLogFragment owner) {
		this.owner = owner;
	}

}
