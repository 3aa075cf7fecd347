/*
 * Selection listener for the gold miner screen that holds the host activity but does nothing on a
 * selection or when nothing is selected.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class GoldMinerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final GoldMinerActivity goldMinerActivity;
	
	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}
	
	GoldMinerItemSelectedListener(GoldMinerActivity host) {
		goldMinerActivity = host;
	}
}
