/*
 * Keeps a touch gesture from being taken over by containers above the touched view, and returns
 * false so the view still handles the touch itself.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class WodeTouchListener implements View.OnTouchListener {
    final wodeActivity activity;

    WodeTouchListener(wodeActivity homeFragment) {
        activity = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must have at least four levels of ancestors, or one of these getParent() calls
        // returns null.
        v.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
