/*
 * Handles results of request type 260 for the friend picker and updates the shared
 * myglobal.friendList. The refresh and scroll listeners mark the activity busy and set page before
 * sending; every outcome with a context clears the busy flag. Failures end the pull-to-refresh
 * when isLoaded is set, otherwise undo the scroll's page increment, then show a toast.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectFriendHandler extends Handler {

	final selectFriendActivity activity;

	SelectFriendHandler(selectFriendActivity activity) {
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
		case 260:
			if (activity.mContext != null) {
				if (state == 1) {
					activity.setThread_flag(false);
					if (activity.isLoaded) {
						activity.isLoaded = false;
						activity.pullToRefreshList.onRefreshComplete();
					} else {
						activity.page--;
					}
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					activity.setThread_flag(false);
					if (activity.isLoaded) {
						activity.isLoaded = false;
						activity.pullToRefreshList.onRefreshComplete();
					} else {
						activity.page--;
					}
					Toast.makeText(activity.mContext, "你没有朋友！", Toast.LENGTH_SHORT)
							.show();
				} else if (state == 0) {
					// A refresh replaces the shared friendList and resets page to 1; a scroll load
					// appends groupFriendList to it.
					if (activity.isLoaded) {
						activity.myglobal.friendList.clear();
						activity.myglobal.friendList.addAll(activity.myglobal.groupFriendList);
						activity.isLoaded = false;
						activity.pullToRefreshList.onRefreshComplete();
						activity.page = 1;
					} else {
						activity.myglobal.friendList.addAll(activity.myglobal.groupFriendList);
					}
					// Filtering runs after the merge so newly loaded friends that match the
					// current search text appear.
					activity.filterFriends(activity.searchEditText.getText().toString());
					activity.setThread_flag(false);
				}
			}
			break;
		}
		return;
	}

}
