/*
 * Forwards every touch event on the view to the list's gesture detector and returns the detector's
 * result as the handled flag.
 */
package org.selrivo.listview;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final HorizontalListView list;

    GestureTouchListener(HorizontalListView list) {
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return list.gestureDetector.onTouchEvent(event);
    }
}
