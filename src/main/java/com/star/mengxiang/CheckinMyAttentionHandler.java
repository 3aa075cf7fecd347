/*
 * Receives replies for the followed check-in list screen. Type 527 ends a page load: it merges the
 * global checkinSummaryList into the items and updates hasMore. Type 533 ends a detail lookup and
 * opens the check-in detail screen on success. The busy flag is cleared for both types, and also
 * when the context is gone.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CheckinMyAttentionHandler extends Handler {
	final checkinMyAttentionListActivity activity;
	CheckinMyAttentionHandler(checkinMyAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");

		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (type) {
		case 527:
			activity.listView.onRefreshComplete();
			activity.setThread_flag(false);
			if (state == 1) {
				// A failed pull-up page (loading false) undoes its currentPage increment, e.g.
				// page 4 back to 3.
				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0){
				// A full reload drops the old rows and resets to page 1 first; an empty result
				// only shows a toast and leaves the list empty.
				if (activity.loading) {
					activity.loading = false;
					activity.items.clear();
					activity.currentPage = 1;

					if (activity.myglobal.checkinSummaryList.size() == 0) {
						Toast.makeText(activity.mContext, "您还没关注矿池！", Toast.LENGTH_SHORT).show();
					}
				}
				activity.items.addAll(activity.myglobal.checkinSummaryList);
				// Clearing the shared list after the copy stops the next page reply from adding
				// these rows again.
				activity.myglobal.checkinSummaryList.clear();
				activity.hasMore = activity.myglobal.hasMore1;
				activity.adapter.notifyDataSetChanged();
			}	
			break;
		case 533:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0){
				Intent intent = new Intent(activity.mContext, checkinDetailActivity.class);
				activity.startActivity(intent);
			}	
			break;
		default:
			break;
		}
	}
}
