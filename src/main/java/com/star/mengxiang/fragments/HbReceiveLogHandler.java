/*
 * Once a reply arrives, it clears the progress and loading state, then either rolls back a failed
 * page or copies in the new rows. The refreshing flag, set by the pull-to-refresh listener,
 * decides whether rows replace or extend items. hasMore, copied from globals.hasMore3, gates the
 * next scroll-triggered page.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handles replies to request 803, moving pages from globals.hbLogList into the fragment's
 * items. Replies of any other type are ignored.
 */
class HbReceiveLogHandler extends Handler {

	final HongbaoRecvFragment fragment;

	HbReceiveLogHandler(HongbaoRecvFragment hongbaoRecvFragment) {
		fragment = hongbaoRecvFragment;
	}

	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// Without a context nothing can be shown, but the loading flag is still cleared so later
		// requests are not blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		switch (type) {
		case 803:
			if (fragment.progressView != null)
				fragment.progressView.setVisibility(View.GONE);
			fragment.setLoading(false);
			if (state == 1) {
				if (fragment.items.size() == 0)
					fragment.emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				// A failed scroll page gives back its increment, e.g. pageNum 3 returns to 2; a
				// failed refresh leaves it alone.
				if (!fragment.refreshing) fragment.pageNum--;
				fragment.refreshing = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 2) {
				if (fragment.items.size() == 0)
					fragment.emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if (!fragment.refreshing) fragment.pageNum--;
				fragment.refreshing = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 0) {
				fragment.hasMore = fragment.globals.hasMore3;
				if (fragment.refreshing) {
					fragment.refreshing = false;
					fragment.items.clear();
					// The shared list is cleared after copying so the next reply does not add
					// these rows twice.
					fragment.items.addAll(fragment.globals.hbLogList);
					fragment.globals.hbLogList.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullListView.onRefreshComplete();
					fragment.pageNum = 1;
				} else {
					fragment.items.addAll(fragment.globals.hbLogList);
					fragment.globals.hbLogList.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
				if (fragment.items.size() == 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
				}
			}
		}

	}
}
