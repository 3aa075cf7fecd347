/*
 * Keeps the activity's position label in step with the selected album photo, as a one-based
 * position over the size of myglobal.albumPhotos.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class FriendInfoSelectListener implements AdapterView.OnItemSelectedListener {
    final friendInfoActivity activity;

    FriendInfoSelectListener(friendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view,
                               int i, long l) {
        // An index at or past the list size leaves the label unchanged. Selecting index 2 of 5
        // photos shows "3 / 5".
        if(i < this.activity.myglobal.albumPhotos.size()) {
            activity.positionText.setText(Integer.toString(i + 1) + " / " + Integer.toString(activity.myglobal.albumPhotos.size()));
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
}
