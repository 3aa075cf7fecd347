/*
 * Maps a tap on a row of shenghuofuwuActivity's items list to an action chosen by the row's parsed
 * activity index. Some indexes open another screen directly, and index 4 schedules a delayed
 * share-type 203 send. Three indexes start an API request whose reply goes to the activity's
 * messageHandler. These request cases share the activity's thread flag: each sets it before
 * requesting and does nothing while it is already set, so repeated taps do not stack requests.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ActivityItem;

class ShenghuofuwuItemClickListener implements AdapterView.OnItemClickListener {
	final shenghuofuwuActivity activity;

	ShenghuofuwuItemClickListener(shenghuofuwuActivity shenghuofuwuActivity) {
		activity = shenghuofuwuActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside 0..size-1 are ignored, so items.get below cannot throw.
		if (position < 0 || position >= this.activity.items.size())
			return;

		// The tapped position is stored on the activity before the switch, even for indexes that
		// then do nothing.
		this.activity.pendingType = position;
		ActivityItem item = (ActivityItem) this.activity.items.get(position);
		// The parsed index picks the case; an index not listed falls to default, and the tap then
		// only updates pendingType.
		int activityId = AppUtils.parseIntSafe(item.getActivityIdx());
		switch (activityId) {
		case 2:
			if (activity.getThread_flag() == false) {
				activity.setThread_flag(true);
				ApiRequest request = new ApiRequest();
				request.request(activity.mContext,
						321,
						null, activity.messageHandler);
				// The waiting overlay is shown only when the activity has one; it stays up until
				// the reply path hides it.
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
            // Posted rather than run inline; after 10 ms DelayedReloadTask makes the activity send
            // share type 203 on the handler's thread.
            this.activity.messageHandler.postDelayed(new DelayedReloadTask(this), 10L);
			break;
		case 5:
			if (activity.getThread_flag() == false) {
				activity.setThread_flag(true);
				ApiRequest request = new ApiRequest();
				request.request(activity.mContext,
						375,
						null, activity.messageHandler);
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case 6:
			Intent addFriendIntent = new Intent(activity.mContext, AddFriendActivity.class);
			activity.startActivity(addFriendIntent);
			break;
		case 15:
			Intent scanIntent = new Intent(activity.mContext, CaptureActivity.class);
			activity.startActivity(scanIntent);
			break;
		case 20:
			if (activity.getThread_flag() == false) {
				activity.setThread_flag(true);
				// firstParam and secondParam are shared myglobal fields set just before request
				// 490, which passes null params of its own.
				activity.myglobal.firstParam = "0";
				activity.myglobal.secondParam = "1";
				ApiRequest request = new ApiRequest();
				request.request(activity.mContext,
						490,
						null, activity.messageHandler);
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case 21:
			Intent productIntent = new Intent(activity.mContext, memberProductMainActivity.class);
			activity.startActivity(productIntent);
			break;
		case 23:
			Intent checkinIntent = new Intent(activity.mContext, checkinListActivity.class);
			activity.startActivity(checkinIntent);
			break;
		default:
			break;
		}
	}
}
