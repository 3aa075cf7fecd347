/*
 * Keeps the navigator's highlighted index in step with the selected item and redraws it; when
 * nothing is selected the navigator keeps its last index.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class ShangchengSelectListener implements AdapterView.OnItemSelectedListener {
	
	final shangchengActivity activity;
	
	ShangchengSelectListener(shangchengActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.navigator.setSelectedIndex(position);
		activity.navigator.invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
