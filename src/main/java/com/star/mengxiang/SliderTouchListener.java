/*
 * Touch handler that closes the screen's open side slider on a touch-down.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {
    final UIBaseActivity activity;
    SliderTouchListener(UIBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch(event.getAction()) {

            // Returning true consumes the touch, so the view under it does not react. A closed
            // slider or any other action returns false.
            case MotionEvent.ACTION_DOWN:
                // if slider is opening
                if ( activity.mSecMainContainSlider.isOpened() ) {
                    activity.mSecMainContainSlider.close();
                    return true;
                }
        }

        return false;
    }
}
