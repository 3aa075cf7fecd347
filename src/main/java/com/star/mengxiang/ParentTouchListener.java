package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the ancestor three levels up from taking over this child's gestures.
 */
class ParentTouchListener implements View.OnTouchListener {

	final shangchengActivity activity;
	
	ParentTouchListener(shangchengActivity _activity) {
		activity = _activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
  		// Disallow the touch request for parent scroll on touch of child view 
        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
  		// Returns false so the view still handles the touch itself.
  		return false;
	}

}
