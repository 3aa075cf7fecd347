/*
 * On a tap, copies the view's tag into globals.firstParam without sending any request.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class School1TagClickListener implements View.OnClickListener {
	final school1Fragment.Mp3Adapter holder;
	School1TagClickListener(school1Fragment.Mp3Adapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		holder.fragment.globals.firstParam = (String) v.getTag();
	}
}
