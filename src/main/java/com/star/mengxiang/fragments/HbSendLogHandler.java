/*
 * Applies the outcome of request 804 to an HbSendLogFragment and ignores other types. Failures
 * restore the page counter and show a toast; success moves rows from globals.hbLogList2 into
 * items.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class HbSendLogHandler extends Handler {

	final HbSendLogFragment fragment;

	HbSendLogHandler(HbSendLogFragment hbSendLogFragment) {
		fragment = hbSendLogFragment;
	}

	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// Without a context nothing is updated, but loading is cleared so later requests can
		// start.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		switch (type) {
		case 804:
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.GONE);
			fragment.setLoading(false);
			if (state == 1) {
				// On failure the empty view appears only if no rows are shown yet; existing rows
				// stay visible.
				if (fragment.items.size() == 0)
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				// A failed scroll page gives back its increment, e.g. pageIndex 4 returns to 3.
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 2) {
				if (fragment.items.size() == 0)
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 0) {
				// hasMore, from globals.hasMore1, decides whether the scroll listener may ask for
				// another page.
				fragment.hasMore = fragment.globals.hasMore1;
				// loadingFirstPage set means a page-1 load, so the list is replaced and pageIndex is reset
				// to 1. Otherwise the page is appended.
				if (fragment.loadingFirstPage) {
					fragment.loadingFirstPage = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.hbLogList2);
					// Clearing the shared list after copying keeps the next reply from adding
					// these rows again.
					fragment.globals.hbLogList2.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullListView.onRefreshComplete();
					fragment.pageIndex = 1;
				} else {
					fragment.items.addAll(fragment.globals.hbLogList2);
					fragment.globals.hbLogList2.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
				if (fragment.items.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
				}
			}
		}

	}
}
