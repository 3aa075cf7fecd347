/*
 * Exit handler for the luck screen: clears the pointer sprite's entity modifiers and stops the
 * spin sound before finishing the activity.
 */
package com.star.mengxiang;

import android.view.View;

class ExitClickListener2 implements View.OnClickListener {

	final luckActivity activity;

	ExitClickListener2(final luckActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pointerSprite.clearEntityModifiers();
		activity.spinSound.stop();
		activity.finish();
	}
}
