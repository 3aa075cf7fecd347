package com.star.mengxiang.fragments;

import android.view.View;

/**
 * Only records the clicked view's tag as the current advert id.
 */
class School1TagClickListener implements View.OnClickListener {
	final com.star.mengxiang.fragments.Mp3Adapter holder;
	School1TagClickListener(com.star.mengxiang.fragments.Mp3Adapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		holder.fragment.globals.currentIdx = (String) v.getTag();
	}
}
