/*
 * Gives the radar button its press feedback. On press it loops the radar animation, fades in the
 * tip text, starts the hold sound and sets activity.pending, which PollHandler reads on each tick
 * to decide whether to send request 259. On release or cancel it undoes each of those steps and
 * clears pending.
 */
package com.star.mengxiang;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class RadarTouchListener implements View.OnTouchListener {
	final sametimeFriendActivity activity;

	RadarTouchListener(sametimeFriendActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Animation menuInAnimation = AnimationUtils.loadAnimation(activity.mContext, R.anim.radar_state_slide_out);
            // Repeats until ACTION_UP or ACTION_CANCEL clears it.
            menuInAnimation.setRepeatCount(Animation.INFINITE);
            activity.radarStateView.startAnimation(menuInAnimation);
            
            activity.tipText.setText("正在寻找同时按住按钮的人");
            activity.tipText.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils
                    .loadAnimation(activity.mContext, R.anim.radar_tips_fade_in);

            // TipsFadeInListener makes the tip visible as soon as the fade-in starts.
            animation.setAnimationListener(new TipsFadeInListener(this));

            activity.tipText.startAnimation(animation);
            
            // start hold sound
            activity.startHoldSound();
            
            activity.pending = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.radarStateView.clearAnimation();
            
            Animation animation = AnimationUtils
                    .loadAnimation(activity.mContext, R.anim.radar_tips_fade_out);

            animation.setAnimationListener(new HideAfterAnimation(this));

            activity.tipText.startAnimation(animation);
            
            // stop hold sound
            activity.stopHoldSound();
            
            // Clearing pending only stops new requests on later ticks. A request already in flight
            // still completes.
            activity.pending = false;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
	}
}
