/*
 * Handles type 486 replies for ResearchLogFragment. It hides the progress overlay and clears the
 * loading flag, then either rolls the page back on failure or moves rows from
 * globals.researchDetailList2 into the fragment's list. loadingFirstPage, set by loadData and the
 * refresh listener, decides between replacing and appending.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResearchLogHandler extends Handler {
	final ResearchLogFragment fragment;

	ResearchLogHandler(ResearchLogFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		int type = message.getData().getInt("type");
		int state = message.getData().getInt("state");
		String content = message.getData().getString("content");
		if (fragment.context == null) {
			fragment.setLoading(false);
		} else {
			switch (type) {
			case 486:
				if (fragment.progressView != null)
					fragment.progressView.setVisibility(View.GONE);
				fragment.setLoading(false);
				if (state == 1) {
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					// Only a failed later page undoes the increment made by
					// ResearchLogScrollListener, so page 4 failing goes back to 3.
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
					fragment.pullListView.onRefreshComplete();
				} else if (state == 2) {
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
					fragment.pullListView.onRefreshComplete();
				} else if (state == 0) {
					// hasMore is taken from hasMore5 before the branch, so first and later pages
					// update it alike.
					fragment.hasMore = fragment.globals.hasMore5;
					if (fragment.loadingFirstPage) {
						fragment.loadingFirstPage = false;
						fragment.items.clear();
						fragment.items.addAll(fragment.globals.researchDetailList2);
						// The global list is emptied after copying so a later reply does not
						// append the same rows again.
						fragment.globals.researchDetailList2.clear();
						fragment.adapter.notifyDataSetChanged();
						fragment.pullListView.onRefreshComplete();
						// page restarts at 1 so the next scroll asks for page 2.
						fragment.page = 1;
					} else {
						fragment.items.addAll(fragment.globals.researchDetailList2);
						fragment.globals.researchDetailList2.clear();
						if (fragment.adapter != null)
							fragment.adapter.notifyDataSetChanged();
					}
				}
				break;
			}

		}
	}
}
