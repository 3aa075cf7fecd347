/*
 * On any touch, stops the view's third ancestor from intercepting the gesture, and returns false
 * so the view still handles the event itself.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class ProductRemenTouchListener implements View.OnTouchListener {

    ProductRemenTouchListener(final productRemenDetailActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    final productRemenDetailActivity activity;
}
