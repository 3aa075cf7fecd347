/*
 * Asks the view three levels up from the touched list not to intercept the touch, so the list
 * keeps its own gestures. Returning false still lets the list handle the event.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ListTouchListener implements OnTouchListener {
    final gamelistActivity activity;

    ListTouchListener(gamelistActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
