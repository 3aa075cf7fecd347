/*
 * Handles DealLogFragment's API callbacks, which carry "type" and "state" in the message data.
 * Type 38 follows an icon tap and opens friendInfoActivity on state 0. Type 443 delivers a log
 * page. On state 0 it moves globals.memberLogList2 into the fragment's items, replacing them for
 * the first page and appending otherwise. On states 1 and 2 it shows a toast and undoes the page
 * increment.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.friendInfoActivity;

class DealLogHandler extends Handler {

	final DealLogFragment fragment;

	DealLogHandler(DealLogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Bundle.getInt returns 0 for a missing key, so a message without "state" is handled as
		// state 0.
		int t = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");

		// A null context means the fragment is not attached. Clearing the loading flag keeps later
		// requests from being blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}
		switch (t) {
		case 38: // member info requested from an icon tap
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.GONE);

			fragment.setLoading(false);
			if (state == 1)
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			else if (state == 2)
				Toast.makeText(fragment.context, "不能收取数据！",
						Toast.LENGTH_SHORT).show();
			else if (state == 0) {
				Intent intent = null;
				intent = new Intent(fragment.context, friendInfoActivity.class);
				fragment.startActivity(intent);
			}

			break;
		case 443: // a page of the log list
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.GONE);

			fragment.setLoading(false);

			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
				// Only later pages incremented page. Example: page is 3 after scrolling, the
				// request fails, and page goes back to 2 so the next scroll asks for 3 again.
				if (!fragment.loadingFirstPage) fragment.page--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 2) {
				Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
				if (!fragment.loadingFirstPage) fragment.page--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 0) {
				// hasMore is refreshed before items change, so the scroll listener sees the new
				// value on its next check.
				fragment.hasMore = fragment.globals.hasMore3;
				if (fragment.loadingFirstPage) {
					fragment.loadingFirstPage = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.memberLogList2);
					// The global list is emptied after copying so the next response does not add
					// these entries again.
					fragment.globals.memberLogList2.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullListView.onRefreshComplete();
					// After a refresh the next scroll request asks for page 2.
					fragment.page = 1;
				} else {
					fragment.items.addAll(fragment.globals.memberLogList2);
					fragment.globals.memberLogList2.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
			}

			break;

		}
	}
}
