/*
 * Click listener that finishes the activity hosting the given HongbaoRecvFragment, closing the
 * screen.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class HbReceiveBackListener implements View.OnClickListener {
	final HongbaoRecvFragment fragment;

	HbReceiveBackListener(HongbaoRecvFragment hongbaoRecvFragment) {
		fragment = hongbaoRecvFragment;
	}

	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
