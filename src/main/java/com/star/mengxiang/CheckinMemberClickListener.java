/*
 * Handles a tap on a check-in member row by storing the tapped view's tag in the shared global's
 * firstParam and sending request 38 to the activity's handler.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;

class CheckinMemberClickListener implements View.OnClickListener {
	final checkinMemberListActivity.CheckinMemberAdapter holder;
	
	CheckinMemberClickListener(checkinMemberListActivity.CheckinMemberAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Taps are ignored while a request is in flight; the handler's case 38 clears the flag
		// again.
		if (holder.activity.getThread_flag()) return;
		holder.activity.setThread_flag(true);
		
		holder.activity.myglobal.firstParam = (String)v.getTag();
		ApiRequest req = new ApiRequest();
		req.request(holder.activity.mContext, 38, null, holder.activity.handler);
		if (holder.activity.waitingBox != null)
			holder.activity.waitingBox.setVisibility(View.VISIBLE);
	}

}
