/*
 * List item-click listener bound to a gushiActivity; its onItemClick body is empty, so taps on
 * rows do nothing through it.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final gushiActivity activity;

    ItemClickListener2(gushiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
