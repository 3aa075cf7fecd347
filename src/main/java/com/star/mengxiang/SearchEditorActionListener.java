package com.star.mengxiang;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * On the keyboard search action it hides the keyboard and runs the screen's search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchListActivity activity;

	SearchEditorActionListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			activity.search();
			return true;
		}
		return false;
	}
}
