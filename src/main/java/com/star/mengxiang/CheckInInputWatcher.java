/*
 * Forwards each text change in the field it watches to createCheckInActivity.refreshPieceAmount,
 * so the activity recomputes its piece amount as the user types. The before and after hooks do
 * nothing.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class CheckInInputWatcher implements TextWatcher {

	createCheckInActivity activity;
	
	CheckInInputWatcher(createCheckInActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.refreshPieceAmount();
	}

}
