/*
 * Applies replies to noticeActivity's notice list. Type 131 pages notices in from
 * myglobal.noticeList or refreshes the list, and type 132 handles opening the notice at
 * currentPage. Both cases clear the activity's thread flag. A reply that arrives while mContext is
 * null is dropped after clearing only that flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class NoticeHandler extends Handler {
	final noticeActivity activity;

	NoticeHandler(noticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int call_type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		if(activity.mContext == null){
			activity.setThread_flag(false);
			return;
		}
		switch(call_type){
		case 131:
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				// A failed load that was not a refresh lowers pageIndex by one, for example from 3
				// to 2; a failed refresh leaves it as it was.
				if (!activity.isRefreshing)
					activity.pageIndex--;
				activity.isRefreshing = false;
				activity.refreshList.onRefreshComplete();
			} else if (state == 2) {
				if (!activity.isRefreshing)
					activity.pageIndex--;
				activity.isRefreshing = false;
				activity.refreshList.onRefreshComplete();
				Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 0) {
				// A successful refresh empties the list and resets pageIndex to 1 before the new
				// notices are appended.
				if(activity.isRefreshing ){
					activity.notices.clear();					
					activity.isRefreshing = false;
					activity.pageIndex = 1;
				}
				activity.notices.addAll(activity.myglobal.noticeList);
				activity.adapter.notifyDataSetChanged();		
				activity.refreshList.onRefreshComplete();
			}
			break;
		case 132:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			// While isLoading is set, the entry at currentPage is removed and the state is not
			// checked.
			if (activity.isLoading) {
				activity.notices.remove(activity.currentPage);
				activity.adapter.notifyDataSetChanged();
			} else {
				if (state == 1) {
					Toast.makeText(activity, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					org.selrivo.items.Notice sub_notice = (org.selrivo.items.Notice) (activity.notices
							.get(activity.currentPage));
					// An unread notice is marked read and moved to the end of the list before the
					// detail screen opens.
					if (sub_notice.isUnread()) {
						sub_notice.setUnread(false);
						activity.notices.remove(activity.currentPage);
						activity.notices.add(sub_notice);
						activity.adapter.notifyDataSetChanged();
					}
					Intent intent = new Intent(activity,
							noticeDetailActivity.class);
					activity.startActivity(intent);
				}
			}
			break;
		}	
	}
}
