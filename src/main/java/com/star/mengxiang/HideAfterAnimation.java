/*
 * Hides the radar screen's tip text when the animation it listens to finishes, reaching the view
 * through the owning touch listener's activity.
 */
package com.star.mengxiang;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimation implements Animation.AnimationListener 
{
	final RadarTouchListener owner;
	
	HideAfterAnimation(RadarTouchListener o_)
	{
		owner = o_;
	}	
	
	@Override
	public void onAnimationStart(Animation animation) 
	{
	}

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		owner.activity.tipText.setVisibility(View.GONE); // hide the tip 
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	}
}
