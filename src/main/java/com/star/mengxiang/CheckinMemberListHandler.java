/*
 * Receives replies for the check-in member list screen, switching on the type stored in the
 * message bundle. Type 38 ends a member lookup, hides the waiting box and opens the friend info
 * screen on success. Type 529 ends a page load: it merges the global checkinRecordList into the
 * adapter's items and updates paging. Both handled types clear the activity's busy flag so that
 * new requests can start.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CheckinMemberListHandler extends Handler {
	final checkinMemberListActivity activity;
	CheckinMemberListHandler(checkinMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");

		// With no context left, only the busy flag is reset, so later taps are not blocked
		// forever.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (type) {
		case 38:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			} else if (state == 0){
				Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
				activity.startActivity(intent);
			}		
			break;
		case 529:
			activity.listView.onRefreshComplete();
			
			activity.setThread_flag(false);
			if (state == 1) {
				// When loading is false, the pull-up has already advanced currentPage, so a
				// failure steps it back, e.g. a failed page 3 returns to 2.
				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {

				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0){
				// A reply to a full reload replaces the list: items are emptied and paging
				// restarts at 1 before the new rows are appended.
				if (activity.loading) {
					activity.loading = false;
					activity.items.clear();
					activity.currentPage = 1;

					if (activity.myglobal.checkinRecordList.size() == 0) {
						Toast.makeText(activity.mContext, "没有签到用户！", Toast.LENGTH_SHORT).show();


					}

					activity.titleView.setText("签到用户（" + activity.myglobal.resultCount + "人）");
				}
				activity.items.addAll(activity.myglobal.checkinRecordList);
				// The shared list is emptied after the copy so that a later reply does not append
				// the same rows twice.
				activity.myglobal.checkinRecordList.clear();
				activity.hasMore = activity.myglobal.hasMore1;
				activity.adapter.notifyDataSetChanged();
			}	
			break;
		default:
			break;
		}
	}
}
