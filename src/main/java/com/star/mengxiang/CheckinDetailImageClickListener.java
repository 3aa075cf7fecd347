/*
 * Opens the image viewer for a tapped gallery item: galleryItems are copied into the shared
 * myglobal.couponImages list, and the viewer is started with call_type 12 and the tapped position
 * as index.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CheckinDetailImageClickListener implements AdapterView.OnItemClickListener {
    final checkinDetailActivity activity;

    CheckinDetailImageClickListener(checkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        if (position >= activity.galleryItems.size())
            return;

        // Clearing first keeps images from an earlier screen out of the shared list.
        activity.myglobal.couponImages.clear();
        activity.myglobal.couponImages.addAll(activity.galleryItems);

        Intent intent = new Intent(activity.mContext,
                ImageViewActivity.class);
        intent.putExtra("call_type", 12);
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
