/*
 * On every touch, asks the view three parents up, and through Android's propagation its ancestors,
 * not to intercept the gesture. Returning false leaves the event to the touched view.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements View.OnTouchListener {
    final friendInfoActivity activity;

    TouchInterceptListener(friendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
