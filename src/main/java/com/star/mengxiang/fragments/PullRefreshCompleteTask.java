/*
 * Runnable that calls onRefreshComplete on the PullToRefreshListView it was built with, ending the
 * pull gesture; it also keeps a TradeListFragment as owner.
 */
package com.star.mengxiang.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class PullRefreshCompleteTask implements Runnable {
	final TradeListFragment owner;
	PullRefreshCompleteTask(TradeListFragment fragment, PullToRefreshListView l) {
		owner = fragment;
		pullListView = l;
	}
	
	private final PullToRefreshListView pullListView;
	
	public void run() {
		pullListView.onRefreshComplete();				
	}
}
