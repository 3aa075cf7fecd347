/*
 * Re-filters the city list on each edit of the search text by passing the new text to the
 * activity's filterCities.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class SelectCityTextWatcher implements TextWatcher {

	final selectCityActivity activity;

	SelectCityTextWatcher(selectCityActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterCities(s);
	}

	/**
	 * The before and after hooks do nothing, so filtering runs once per change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
