/*
 * Reloads a TradeListFragment's trade list with request 424 when it is pulled. The list is
 * labelled with the current time and filtered by the parent jiaoyiTabActivity's trade type.
 */
package com.star.mengxiang.fragments;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.star.mengxiang.jiaoyiTabActivity;

import org.selrivo.ApiRequest;

class TransactionRefreshListener implements  PullToRefreshBase.OnRefreshListener {
	final TradeListFragment fragment;
	
	TransactionRefreshListener(TradeListFragment tradeListFragment) {
		fragment = tradeListFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// While a load runs, no request is sent and the fragment ends the refresh through
		// finishRefreshDelayed.
		if (fragment.isLoading()) {
			fragment.finishRefreshDelayed(fragment.refreshList);
		} else if (fragment.getActivity() != null
				&& fragment.getActivity().getParent() != null) {
			// The parent activity must exist because its tradeType sets the category; without it
			// nothing is requested.
			String str = DateUtils.formatDateTime(fragment.getActivity()
					.getApplicationContext(), System.currentTimeMillis(),524305);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
			fragment.setLoading(true);			
			ApiRequest api = new ApiRequest();
			api.category = "" + ((jiaoyiTabActivity)fragment.getActivity().getParent()).tradeType;
			api.request(fragment.context, 424, null, fragment.handler);
		}

	}
}
