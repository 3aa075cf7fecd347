package com.star.mengxiang;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the share panel once its slide-out ends; start and repeat events are ignored.
 */
class ShareLayoutHideListener implements Animation.AnimationListener {
	final shenghuofuwuActivity activity;

	ShareLayoutHideListener(shenghuofuwuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shareLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
