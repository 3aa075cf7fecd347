/*
 * Makes the radar tip text visible the moment its fade-in starts. RadarTouchListener attaches this
 * listener on each press, and the end and repeat callbacks do nothing.
 */
package com.star.mengxiang;

import android.view.View;
import android.view.animation.Animation;

class TipsFadeInListener implements Animation.AnimationListener {
	final RadarTouchListener touchListener;
	
	TipsFadeInListener(RadarTouchListener touchListener) {
		super();
		
		this.touchListener = touchListener;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		touchListener.activity.tipText.setVisibility(View.VISIBLE);
	}
}
