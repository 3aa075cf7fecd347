package com.star.mengxiang;

import android.view.animation.Animation;

/**
 * Once the sheet has slid out, sends the given message type to the sheet's handler: 200 closes
 * it, 201 returns the chosen index.
 */
class ActionSheetAnimationListener implements Animation.AnimationListener {
	final ActionSheetActivity sheet;
	private final int type;

	ActionSheetAnimationListener(ActionSheetActivity activity, int type) {
		sheet = activity;
		this.type = type;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		sheet.sendTypeMessage(type);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
