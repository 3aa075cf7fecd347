/*
 * List item click listener for the gold miner screen that keeps a reference to it and ignores
 * every click.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class GoldMinerItemClickListener implements AdapterView.OnItemClickListener {

	final GoldMinerActivity goldMinerActivity;
	
	GoldMinerItemClickListener(GoldMinerActivity host) {
		goldMinerActivity = host;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, final int position, long id) {
	}
}
