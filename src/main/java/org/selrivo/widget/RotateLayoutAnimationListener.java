/*
 * Tracks a rotate animation on the layout: pending is cleared when the animation starts and set
 * again when it ends; repeats change nothing.
 */
package org.selrivo.widget;

import android.view.animation.Animation;

class RotateLayoutAnimationListener implements Animation.AnimationListener { 
	final RotateLayout layout;
	
	RotateLayoutAnimationListener(RotateLayout view) { 
		this.layout = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		layout.pending = false;
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		layout.pending = true;
	}
}
