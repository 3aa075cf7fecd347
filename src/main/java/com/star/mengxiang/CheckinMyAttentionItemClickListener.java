/*
 * Opens a followed check-in entry by sending the tapped row's checkinIdx as the category of
 * request 533, with requestBody "1", to the activity's handler.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.CheckinSummary;

class CheckinMyAttentionItemClickListener implements AdapterView.OnItemClickListener{
	final checkinMyAttentionListActivity activity;
	CheckinMyAttentionItemClickListener(checkinMyAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's header row takes position 0
		position--;
		// Taps on the header or past the last row are dropped; e.g. the first data row arrives as
		// 1 and maps to item 0.
		if ((position < 0) || (position >= activity.items.size())) return;

		// No new request starts while a reload or another request is running.
		if (activity.loading || activity.getThread_flag()) return;
		activity.setThread_flag(true);

		activity.totalCount = position;
		CheckinSummary item = activity.items.get(position);

		ApiRequest req = new ApiRequest();
		req.category = item.getCheckinIdx(); 
		req.requestBody = "1";
		req.request(activity.mContext, 533, null, activity.handler);
		if (activity.waitingBox != null)
			activity.waitingBox.setVisibility(View.VISIBLE);
	}
}
