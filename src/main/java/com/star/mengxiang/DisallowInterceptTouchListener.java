package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the scrolling ancestor three levels up from stealing the swipe; this relies on that exact
 * nesting depth.
 */
class DisallowInterceptTouchListener implements View.OnTouchListener {
	final productDetailActivity activity;
	DisallowInterceptTouchListener(productDetailActivity parent){
		activity=parent;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Keeps the enclosing scroll container from taking over the gesture
		v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
		// Returning false lets the view go on to handle the touch itself.
		return false;
	}
}
