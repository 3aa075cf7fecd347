/*
 * Opens a check-in's detail. A tap stores the item offset in itemOffset and sends a type-533
 * request with that check-in's index and body "2"; CheckinListHandler answers by opening
 * checkinDetailActivity.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class CheckinListItemClickListener implements AdapterView.OnItemClickListener {
    final checkinListActivity activity;

    CheckinListItemClickListener(checkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        // Adapter positions run two ahead of items, so position 2 maps to items.get(0); positions
        // outside items are ignored.
        position = position - 2;
        if (position >= 0 && position < activity.items.size()) {
            // Taps during a full reload or while another request is in flight do nothing.
            if (!activity.isLoading) {

                if (activity.getThread_flag())
                    return;
                activity.setThread_flag(true);
                activity.itemOffset = position;

                ApiRequest request = new ApiRequest();
                request.category = activity.items.get(activity.itemOffset).getCheckinIdx();
                request.requestBody = "2";
                request.request(activity.mContext, 533, null, activity.handler);
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
