package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-filters the shown list on each edit of the search box.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchListActivity activity;

	SearchTextWatcher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterResults(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
