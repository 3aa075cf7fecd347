/*
 * Handles pull-to-refresh on the add-friend contacts list by restarting the contact load through a
 * broadcast, unless a load is already running.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

class AddFriendRefreshListener implements PullToRefreshBase.OnRefreshListener {
	AddFriendTXLActivity activity;

	AddFriendRefreshListener(AddFriendTXLActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Either the activity's busy flag or the global phone-info load counts as a load in
		// progress, and in that case the refresh gesture is only ended after a delay.
		if (activity.getThread_flag() || activity.myglobal.phoneInfoLoading) {
			AppUtils.refreshListDelayed(activity.pullListView);
		} else {
			activity.setThread_flag(true);
			activity.contacts.clear();
			activity.adapter.notifyDataSetChanged();
			activity.progressLayout.setVisibility(View.VISIBLE);
			Intent intent = new Intent("com.star.mengxiang.action.GetPhoneInformation");
			activity.mContext.sendBroadcast(intent);
		}

	}
}
