/*
 * Item-click listener for ZhanghaoXiangqingActivity's list whose callback is empty, so tapping a
 * row does nothing.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ZhanghaoXiangqingActivity activity;
	ItemClickListener(ZhanghaoXiangqingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
