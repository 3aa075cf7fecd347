package com.star.mengxiang.fragments;

import android.view.View;

/**
 * Click listener that does nothing when clicked.
 */
class School2EmptyClickListener implements View.OnClickListener {
	final com.star.mengxiang.fragments.Mp3ListAdapter holder;
	School2EmptyClickListener(com.star.mengxiang.fragments.Mp3ListAdapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {

	}
}
