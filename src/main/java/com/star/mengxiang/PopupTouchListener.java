/*
 * Touch handler that closes the activity's open sliding drawer on a finger-down and consumes that
 * event; any other touch returns false and passes on.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final MyBaseFragmentActivity activity;

	PopupTouchListener(MyBaseFragmentActivity activity) {
		this.activity = activity;
	}

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (activity.slidingDrawer.isOpened())) {
    	activity.slidingDrawer.close();
      return true;
    }

    return false;
  }
}
