package org.selrivo.lock;

import android.view.MotionEvent;
import android.view.View;

import org.selrivo.AppUtils;

/**
 * Hides the soft keyboard on any touch; returning false lets the touch still reach the view's
 * normal handling.
 */
class ScreenTouchListener implements View.OnTouchListener {

	final ScreenLockSendHbAction owner;

	ScreenTouchListener(ScreenLockSendHbAction owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(owner.mContext, owner.amountInput);
		return false;
	}
}
