/*
 * Click listener that hands the send button's click to HbReqFragment.sendSelected.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final HbReqFragment fragment;

	SendClickListener(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	public void onClick(View v) {
		fragment.sendSelected();
	}

}
