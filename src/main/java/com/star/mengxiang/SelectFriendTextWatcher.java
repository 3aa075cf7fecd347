/*
 * Reapplies the friend filter on each change to the search field by passing the new text to
 * filterFriends; the other two callbacks do nothing.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class SelectFriendTextWatcher implements TextWatcher {

	final selectFriendActivity activity;

	SelectFriendTextWatcher(selectFriendActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterFriends(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
