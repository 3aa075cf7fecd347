/*
 * Item click listener that holds a gushiActivity1; onItemClick has an empty body, so a row click
 * changes nothing.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class GushiItemClickListener implements AdapterView.OnItemClickListener {

    final gushiActivity1 activity;

    GushiItemClickListener(gushiActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
    }

}
