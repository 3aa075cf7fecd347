/*
 * Keeps MarketActivity's gallery navigator in step with the gallery selection: each selected
 * position is passed to the navigator, which is then invalidated to redraw; clearing the selection
 * changes nothing.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class MarketItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MarketActivity activity;
	
	MarketItemSelectedListener(MarketActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView parent, View v, int position, long id) {		
		activity.galleryNavigator.setSelectedIndex(position);
        activity.galleryNavigator.invalidate();	
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
