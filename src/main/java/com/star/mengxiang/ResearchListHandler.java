/*
 * Handles replies to three request types from the research list screen. Type 479, sent after a row
 * tap, opens the info screen for a result. Type 490 opens the full list with the current sort.
 * Type 478 adds a page of rows to the list. Each reply clears the busy flag, so the next tap or
 * scroll can send a request. The paging fields pageStart, loading and autoRefresh are shared with
 * the scroll and click listeners.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResearchListHandler extends Handler {
	final researchListActivity activity;

	ResearchListHandler(researchListActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int tp = msg.getData().getInt("type");
		int st = msg.getData().getInt("state");
		msg.getData().getString("content");
		// With no context the busy flag is still cleared, so later requests are not blocked, and
		// the reply is ignored.
		if (activity.context == null) {
			activity.setBusy(false);
			return;
		}
		switch (tp) {
		default:
			break;
		case 479:
			activity.setBusy(false);
			if (activity.containerLayout != null)
				activity.containerLayout.setVisibility(View.GONE);
			if (st == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				Intent intent = new Intent(activity.context, researchInfoActivity.class);
				// Request code 21 identifies this launch when the info screen returns its result.
				activity.startActivityForResult(intent, 21);
			}
			break;
		case 490:
			if (activity.containerLayout != null)
				activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			if (st == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				Intent intent = new Intent(activity.context, researchAllListActivity.class);
				intent.putExtra("sort", activity.sortIndex);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 478:
			activity.setBusy(false);
			// On failure the refresh indicator is still finished through onRefreshComplete() so it does not spin
			// forever.
			if (st == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				// A failed page fetch undoes the scroll listener's pageStart++ so that page is
				// asked for again. A failed reload, where loading is true, leaves pageStart alone.
				if (!activity.loading) activity.pageStart--;
				activity.loading = false;
				activity.refreshList.onRefreshComplete();
			} else if (st == 2) {
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if (!activity.loading) activity.pageStart--;
				activity.loading = false;
				activity.refreshList.onRefreshComplete();
			} else if (st == 0) {
				// loading marks a full reload: old rows are dropped and paging restarts at page 1
				// before the new rows are added.
				if (activity.loading) {
					activity.items.clear();
					activity.loading = false;
					activity.pageStart = 1;
				}
				// New rows are moved from the shared researchList into items and the shared list
				// is emptied, so a later reply does not add them twice.
				activity.items.addAll(activity.myGlobal.researchList);
				activity.myGlobal.researchList.clear();
				activity.adapter.notifyDataSetChanged();
				// hasMore1 decides whether scrolling near the end asks for another page.
				activity.autoRefresh = activity.myGlobal.hasMore1;
				activity.refreshList.onRefreshComplete();
			}
			break;
		}
	}
}
