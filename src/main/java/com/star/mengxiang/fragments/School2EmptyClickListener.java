/*
 * Click listener bound to a school2Fragment.Mp3ListAdapter whose onClick does nothing when tapped.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class School2EmptyClickListener implements View.OnClickListener {
	final school2Fragment.Mp3ListAdapter holder;
	School2EmptyClickListener(school2Fragment.Mp3ListAdapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {

	}
}
