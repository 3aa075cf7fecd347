/*
 * Opens a tapped review. It marks the activity busy, stores the row in pendingRequest and requests
 * the first answer page (type 540) for that review; the handler opens the detail screen once the
 * reply arrives.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ReviewItem;

class ReviewListItemClickListener implements AdapterView.OnItemClickListener {
	final checkinReviewListActivity activity;
	
	ReviewListItemClickListener(checkinReviewListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// the list's first row is its header
		int pos=position-1;
		// Header taps (pos -1) and rows past the list are ignored, as are taps while a request
		// runs.
		if (pos>=0 && pos<activity.reviews.size()) {
			if(!activity.getThread_flag()){
				activity.setThread_flag(true);
				activity.pendingRequest=pos;
				ApiRequest request = new ApiRequest();
				request.category = ((ReviewItem) activity.reviews.get(pos)).getReviewIdx();
				request.requestBody = "1";
				request.request(activity.mContext, 540, null, activity.handler);
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.VISIBLE);
				}
			}
        }
	}
	
}
