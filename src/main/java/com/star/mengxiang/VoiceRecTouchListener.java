/*
 * Press-and-hold trigger for voice recognition on the main activity. Touch down schedules
 * delayRunnable through delayHandler, and touch up or cancel removes it and resets the press
 * progress.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;

class VoiceRecTouchListener implements View.OnTouchListener {
    final mainActivity activity;

	VoiceRecTouchListener(mainActivity pMainActivity) {
		activity = pMainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
        	// Recognition begins only after holding 500 ms; lifting sooner, or a cancelled touch,
        	// cancels the pending start.
        	activity.delayHandler.postDelayed(activity.delayRunnable, 500);
        } else if(event.getAction() == MotionEvent.ACTION_UP
        		|| event.getAction() == MotionEvent.ACTION_CANCEL){
        	// If the runnable has already run, removeCallbacks does nothing, so the animator
        	// cancel and progress reset below still undo a started press.
        	activity.delayHandler.removeCallbacks(activity.delayRunnable);
        	if (activity.pressAnimator != null)
        		activity.pressAnimator.cancel();
        	activity.progressDrawable.setProgress(0.0F);
        }
		// Returning false leaves the event unconsumed, so the view's own handling, including its
		// click listener, still runs.
		return false;
	}
}
