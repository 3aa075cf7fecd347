/*
 * Keeps the activity's preview current: each change to the watched text calls refreshPreview, and
 * the before and after callbacks do nothing.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class ExtractTextWatcher implements TextWatcher {

	final extractMDCActivity activity;
	
	ExtractTextWatcher(extractMDCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(@SuppressWarnings("unused") Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(@SuppressWarnings("unused") CharSequence arg0, @SuppressWarnings("unused") int arg1, @SuppressWarnings("unused") int arg2, @SuppressWarnings("unused") int arg3) {
		
	}

	@Override
	public void onTextChanged(@SuppressWarnings("unused") CharSequence arg0, @SuppressWarnings("unused") int arg1, @SuppressWarnings("unused") int arg2, @SuppressWarnings("unused") int arg3) {
		// The preview is recomputed from the activity's own state; the changed text passed in is
		// not read.
		activity.refreshPreview();
	}
}
