package com.star.mengxiang;

import android.view.animation.Animation;

/**
 * Sends type 0 when the full ball animation ends, which hides the ball and closes the screen.
 */
class MoneyAnimationListener implements Animation.AnimationListener
{
	final MoneyAnimateActivity activity;

	MoneyAnimationListener(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.sendTypeMessage(0);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
