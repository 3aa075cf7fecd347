package com.star.mengxiang;

import android.view.animation.Animation;

/**
 * Sends type 0 when the second half of the ball animation ends, which hides the ball.
 */
class HalfAnimation2Listener implements Animation.AnimationListener
{
	final MoneyAnimateActivity activity;

	HalfAnimation2Listener(MoneyAnimateActivity activity)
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
