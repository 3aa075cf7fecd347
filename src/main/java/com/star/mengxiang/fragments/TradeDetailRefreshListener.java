/*
 * Handles a pull on the trade list by sending request type 425 with the parent's tradeType, after
 * labelling the pull header with the current date and time. With a request pending it sends
 * nothing and lets stopRefreshDelayed end the pull after 500 ms; with no parent activity it ends
 * the pull at once.
 */
package com.star.mengxiang.fragments;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.star.mengxiang.jiaoyiTabActivity;

import org.selrivo.ApiRequest;

class TradeDetailRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final TradeDetailFragment fragment;

	TradeDetailRefreshListener(TradeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (fragment.isLoading()) {
			fragment.stopRefreshDelayed(fragment.pullListView);
			return;
		}

		if (fragment.getActivity() == null || fragment.getActivity().getParent() == null) {
			refreshView.onRefreshComplete();
			return;
		}
		
		String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Set before sending, so loadTrades and later pulls skip until TradeDetailHandler clears
		// it; the overlay is not shown here because the pull indicator already shows progress.
		fragment.setLoading(true);
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.category = "" + ((jiaoyiTabActivity)fragment.getActivity().getParent()).tradeType;
		apiRequest.request(fragment.context, 425, null, fragment.handler);
	}

}
