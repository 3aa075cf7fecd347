package com.star.mengxiang.fragments;

import android.view.View;

/**
 * Stores the clicked view's tag as the current advert id; sends no request.
 */
class School2TagClickListener implements View.OnClickListener {
	final school2Fragment.Mp3ListAdapter holder;
	School2TagClickListener(school2Fragment.Mp3ListAdapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		holder.fragment.globals.firstParam = (String) v.getTag();
	}
}
