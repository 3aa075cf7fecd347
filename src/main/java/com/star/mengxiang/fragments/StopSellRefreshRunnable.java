/*
 * Ends the pull-to-refresh indicator of the list it was given, when run;
 * SellListFragment.stopRefreshDelayed posts it 500 ms ahead.
 */
package com.star.mengxiang.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class StopSellRefreshRunnable implements Runnable {
	final SellListFragment fragment;
    private final PullToRefreshListView listView;

	StopSellRefreshRunnable(SellListFragment fragment, PullToRefreshListView listView) {
		this.fragment = fragment;
        this.listView = listView;
	}

    public void run() {
        listView.onRefreshComplete();
    }
}
