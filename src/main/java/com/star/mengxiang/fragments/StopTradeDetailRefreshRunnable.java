/*
 * Ends the pull-to-refresh indicator of the list it was given, when run;
 * TradeDetailFragment.stopRefreshDelayed posts it 500 ms ahead.
 */
package com.star.mengxiang.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class StopTradeDetailRefreshRunnable implements Runnable {
	final TradeDetailFragment fragment;
    private final PullToRefreshListView listView;

	StopTradeDetailRefreshRunnable(TradeDetailFragment fragment, PullToRefreshListView listView) {
		this.fragment = fragment;
        this.listView = listView;
	}

    public void run() {
        listView.onRefreshComplete();
    }
}
