/*
 * Each touch tells the view's third ancestor not to intercept the gesture; returning false leaves
 * the event unconsumed, so the view's own handling still runs.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class ProductYouhuiTouchListener implements View.OnTouchListener {

    ProductYouhuiTouchListener(final productYouhuiDetailActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    final productYouhuiDetailActivity activity;
}
