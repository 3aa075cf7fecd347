/*
 * Keeps the gallery position marker in step with the gallery by passing each selected position to
 * it and redrawing it.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final memberProductDetailActivity activity;

	SpinnerSelectListener(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.galleryNavigator.setSelectedIndex(position);
		// The new index appears only after the redraw.
		activity.galleryNavigator.invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
