/*
 * Keeps the gallery navigator in step with the gallery: each selected position becomes the
 * navigator's selected index and the navigator is redrawn, while losing the selection changes
 * nothing.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class FruitSelectionListener implements AdapterView.OnItemSelectedListener {

	final matchFruitActivity activity;

	FruitSelectionListener(matchFruitActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view,
							   int position, long id) {
		this.activity.galleryNavigator.setSelectedIndex(position);
		this.activity.galleryNavigator.invalidate();
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
