/*
 * Keeps the navigator in step with the gallery: each selection moves its selected index and
 * redraws it.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class ProductRemenSelectListener implements AdapterView.OnItemSelectedListener {

    ProductRemenSelectListener(final productRemenDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        this.activity.navigator.setSelectedIndex(position);
        this.activity.navigator.invalidate();
    }

    /**
     * Nothing is reset here, so the navigator keeps its last index.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    final productRemenDetailActivity activity;
}
