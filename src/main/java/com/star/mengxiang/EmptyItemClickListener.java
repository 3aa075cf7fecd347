/*
 * A list item click listener for the elsb screen that ignores every tap; the stored activity
 * reference is never read.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final elsbActivity activity;
    EmptyItemClickListener(elsbActivity a) {
        activity = a;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
    }
}
