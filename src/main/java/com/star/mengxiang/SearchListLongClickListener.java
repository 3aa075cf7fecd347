package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

/**
 * A long press on a conversation row deletes that conversation (request 70); in the other modes
 * the press is not consumed.
 */
class SearchListLongClickListener implements AdapterView.OnItemLongClickListener {

	final SearchListActivity activity;

	SearchListLongClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.callType != SearchListActivity.typeMessages)
			return false;
		// The list has a header row, as in the click listener.
		int index = position - 1;
		if (activity.searching || index < 0 || index >= activity.messageList.size())
			return true;
		// The pinned VIP row (friendRequest -1) is not a conversation.
		if (activity.messageList.get(index).getFriendRequest() < 0)
			return true;
		if (!activity.getThread_flag()) {
			activity.setThread_flag(true);
			// The handler removes the row at pageIndex once the server confirms.
			activity.pageIndex = index;
			activity.myglobal.firstParam = activity.messageList.get(index).getPartnerIdx();
			activity.myglobal.secondParam = activity.messageList.get(index).getMsgType();
			new ApiRequest().request(activity.mContext, 70, null, activity.responseHandler);
		}
		return true;
	}
}
