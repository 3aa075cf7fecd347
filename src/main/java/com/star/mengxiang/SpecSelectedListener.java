/*
 * Keeps the image navigator indicator in step with the selected item and redraws it on each
 * selection; losing the selection leaves the indicator as it was.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class SpecSelectedListener implements AdapterView.OnItemSelectedListener {
	final productDetailActivity activity;
	SpecSelectedListener(productDetailActivity parent){
		activity=parent;
	}
	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		activity.navigator.setSelectedIndex(position);
		activity.navigator.invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
}
