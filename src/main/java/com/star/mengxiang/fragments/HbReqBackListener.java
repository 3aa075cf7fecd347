/*
 * Click listener that finishes the activity hosting the given HbReqFragment.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class HbReqBackListener implements View.OnClickListener {
	final HbReqFragment fragment;

	HbReqBackListener(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
