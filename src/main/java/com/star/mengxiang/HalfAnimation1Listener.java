package com.star.mengxiang;

import android.view.animation.Animation;

/**
 * Sends type 200 when the first half of the ball animation ends, which shows the share buttons.
 */
class HalfAnimation1Listener implements Animation.AnimationListener
{
	final MoneyAnimateActivity activity;

	HalfAnimation1Listener(MoneyAnimateActivity activity)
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
		activity.sendTypeMessage(200);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
