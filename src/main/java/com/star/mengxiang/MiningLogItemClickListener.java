/*
 * Item-click listener for the mining log list; it keeps the activity reference but does nothing
 * when an item is tapped.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class MiningLogItemClickListener implements AdapterView.OnItemClickListener {
    final wakuangjiluActivity activity;

    MiningLogItemClickListener(wakuangjiluActivity wakuangjiluactivity) {
        super();
        activity = wakuangjiluactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
