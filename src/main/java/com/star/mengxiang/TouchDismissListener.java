package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

	final MyBaseTabActivity activity;

	TouchDismissListener(MyBaseTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
    		// Tapping anywhere while the drawer is open closes it and consumes the touch. In
    		// every other case the touch passes on.
    		if (activity.slidingDrawer.isOpened()) {
    			activity.slidingDrawer.close();
    			return true;
    		}
    		else
    			return false;
    	}
    	else
    		return false;
    }
}
