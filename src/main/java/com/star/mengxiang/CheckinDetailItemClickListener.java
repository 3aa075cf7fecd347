/*
 * Handles a tap on a review row by remembering its position in selectedIndex and sending a
 * type-540 request with that review's index and the waiting box shown; CheckinDetailHandler reads
 * selectedIndex when the response arrives.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class CheckinDetailItemClickListener implements AdapterView.OnItemClickListener {
    final checkinDetailActivity activity;

    CheckinDetailItemClickListener(checkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        if (position < 0 || position >= activity.reviews.size())
            return;

        // A tap while another request is in flight does nothing.
        if (activity.getThread_flag())
            return;
        activity.setThread_flag(true);
        activity.selectedIndex = position;
        ApiRequest request = new ApiRequest();
        request.category = activity.reviews.get(activity.selectedIndex).getReviewIdx();
        request.requestBody = "1";
        request.request(activity.mContext, 540, null, activity.handler);
        if (activity.waitingBox != null) {
            activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }
}
