/*
 * Handles taps on the photo gallery: an entry with a photo URL opens ImageViewActivity for that
 * index, and an entry without one, such as the empty slot at the end, opens the action sheet.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WodeItemClickListener implements AdapterView.OnItemClickListener {
    final wodeActivity activity;

    WodeItemClickListener(wodeActivity homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the bounds check, so it changes even for a position past the end of
        // recordEntryList.
        activity.currentPosition = position;
        if (position < activity.myglobal.recordEntryList.size()) {
            if (activity.myglobal.recordEntryList.get(position).getPhotoUrl().length() > 0) {
                Intent intent = new Intent(activity.mContext, ImageViewActivity.class);
                intent.putExtra("call_type", 1);
                intent.putExtra("index", position);
                // Request code 500 is the value the activity sees in onActivityResult for this
                // viewer.
                activity.startActivityForResult(intent, 500);
            } else {
                activity.showActionSheet(false);
            }
        }
    }
}
