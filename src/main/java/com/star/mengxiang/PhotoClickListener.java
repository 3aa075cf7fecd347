/*
 * Opens the image viewer for a tapped album photo, passing only call_type 7 and the tapped index.
 * The Photo fetched from the list is not put into the intent.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.selrivo.items.Photo;

class PhotoClickListener implements AdapterView.OnItemClickListener {
    final friendInfoActivity activity;

    PhotoClickListener(friendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i,
                            long l) {
        // A tap at an index past the list size opens nothing.
        if(i < this.activity.myglobal.albumPhotos.size()) {
            Photo p = activity.myglobal.albumPhotos.get(i);
            Intent intent = new Intent(activity.mContext, ImageViewActivity.class);
            intent.putExtra("call_type", 7);
            intent.putExtra("index", i);
            activity.startActivity(intent);
        }
    }
}
