/*
 * Opens the detail of a tapped check-in record. The record's offset is kept in totalCount, and a
 * type-533 request is sent with its checkin index and body "1"; CheckinLogListHandler opens
 * checkinDetailActivity on success.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class CheckinLogItemClickListener implements AdapterView.OnItemClickListener {
    final checkinLogListActivity activity;

    CheckinLogItemClickListener(checkinLogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Position 1 maps to items.get(0); position 0 and positions past the list are ignored.
        position = position - 1;
        if (position >= 0 && position < activity.items.size()) {
            // Taps during a full reload or while another request is in flight do nothing.
            if (!activity.loading) {
                if (activity.getThread_flag())
                    return;
                activity.setThread_flag(true);
                activity.totalCount = position;

                ApiRequest request = new ApiRequest();
                request.category = activity.items.get(activity.totalCount)
                        .getCheckinIdx();
                request.requestBody = "1";
                request.request(activity.mContext, 533, null, activity.handler);
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
