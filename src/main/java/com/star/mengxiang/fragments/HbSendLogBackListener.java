/*
 * Click listener that finishes the activity hosting the given HbSendLogFragment, used on the empty
 * view's button.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class HbSendLogBackListener implements View.OnClickListener {
	final HbSendLogFragment fragment;

	HbSendLogBackListener(HbSendLogFragment hbSendLogFragment) {
		fragment = hbSendLogFragment;
	}

	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
