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
        	// Recognition begins only after holding 500 ms; lifting sooner cancels the pending
        	// start.
        	activity.searchHandler.postDelayed(activity.searchRunnable, 500);
        } else if(event.getAction() == MotionEvent.ACTION_UP){
        	activity.searchHandler.removeCallbacks(activity.searchRunnable);
        	if (activity.pressAnimator != null)
        		activity.pressAnimator.cancel();
        	// The progress ring is reset on every release.
        	activity.progressDrawable.setProgress(0.0F);
        }
		// Returning false lets the click listener still fire.
		return false;
	}
}
