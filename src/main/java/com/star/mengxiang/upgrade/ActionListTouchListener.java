/*
 * Touch handler that hides the chat bar on a finger-down event whenever the bar is shown.
 */
package com.star.mengxiang.upgrade;

import android.view.MotionEvent;
import android.view.View;

class ActionListTouchListener implements View.OnTouchListener{
	final ActionListActivity activity;

	ActionListTouchListener(ActionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(activity.chatBar.isShown()){
				activity.chatBar.setVisibility(View.GONE);
			}
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
