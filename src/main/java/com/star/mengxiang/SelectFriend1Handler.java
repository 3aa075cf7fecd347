/*
 * Handles results of request type 453, which the refresh and scroll listeners send after setting
 * thread_flag and page. Every outcome with a context clears thread_flag. A failure either ends the
 * pull-to-refresh or undoes the scroll's page increment, then shows a toast. On success it copies
 * myglobal.memberBadgeList into allFriends and reapplies the current search filter.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectFriend1Handler extends Handler {

	final selectFriend1Activity activity;

	SelectFriend1Handler(selectFriend1Activity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		// Without a context no toast or view update can be made, so only the busy flag is
		// released.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		case 453:
			if (state == 1) {
				activity.setThread_flag(false);
				// isLoaded marks a pull-to-refresh load; otherwise the request came from
				// scrolling, so its page++ is rolled back and the same page is asked for next
				// time.
				if (activity.isLoaded) {
					activity.isLoaded = false;
					activity.pullToRefreshList.onRefreshComplete();
				} else {
					activity.page--;
				}
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				activity.setThread_flag(false);
				if (activity.isLoaded) {
					activity.isLoaded = false;
					activity.pullToRefreshList.onRefreshComplete();
				} else {
					activity.page--;
				}
				Toast.makeText(activity.mContext, "你没有朋友！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				if (activity.isLoaded) {
					activity.allFriends.clear();
					activity.allFriends.addAll(activity.myglobal.memberBadgeList);
					activity.isLoaded = false;
					activity.pullToRefreshList.onRefreshComplete();
					activity.page = 1;
				} else {
					activity.allFriends.addAll(activity.myglobal.memberBadgeList);
				}
				activity.filterFriends(activity.searchEditText.getText().toString());
				activity.setThread_flag(false);
			}
			break;
		}
		return;
	}

}
