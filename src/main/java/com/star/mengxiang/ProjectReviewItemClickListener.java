/*
 * Sends request 379 for a tapped review entry and shows the waiting box; ProjectReviewHandler
 * completes the flow when the reply arrives.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.Update;

class ProjectReviewItemClickListener implements AdapterView.OnItemClickListener {
    ProjectReviewItemClickListener(final projectReviewListActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ( position >= 0 && position < this.activity.myglobal.reviewList.size() ) {
            Update update = (Update) this.activity.myglobal.reviewList.get(position);

            // selectedIndex is stored before the request goes out because ProjectReviewHandler
            // reads it to pick the entry. The project id and the entry's update id go into
            // myglobal.firstParam and secondParam.
            this.activity.selectedIndex = position;
            this.activity.myglobal.firstParam = this.activity.projectIdx;
            this.activity.myglobal.secondParam = update.getUpdateIdx();
            new ApiRequest().request(this.activity.mContext, 379, null, this.activity.reviewHandler);

            if ( this.activity.waitingBox != null ) this.activity.waitingBox.setVisibility(View.VISIBLE);
        }
    }

    final projectReviewListActivity activity;
}
