/*
 * Opens the detail of a tapped row in the user's own review list. It marks the activity busy,
 * stores the row index in totalCount and sends a type-533 request for that row's checkin index.
 * The reply reaches the activity's handler, which clears the busy flag and opens the detail
 * screen.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.CheckinSummary;

class MyReviewItemClickListener implements AdapterView.OnItemClickListener {
	final checkinMyReviewListActivity activity;
	
	MyReviewItemClickListener(checkinMyReviewListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// the list's first row is its header
		int pos=position-1;
		// Taps on the header (pos -1) or past the end of items are ignored.
		if (pos>=0 && pos<activity.items.size()) {
			// A tap during a full reload or while another request runs is dropped, not queued.
			if(!activity.loading && !activity.getThread_flag()){
				activity.setThread_flag(true);
				activity.totalCount=pos;
				ApiRequest request = new ApiRequest();
				request.category = ((CheckinSummary) activity.items.get(pos)).getCheckinIdx();
				request.requestBody = "1";
				request.request(activity.mContext, 533, null, activity.handler);
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.VISIBLE);
				}
			}
        }
	}
	
}
