/*
 * Cancel button listener for the answer dialog. It only cancels the dialog and never uses its
 * activity reference.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ReviewAnswerCancelListener implements DialogInterface.OnClickListener {

	final reviewAnswerActivity activity;

	ReviewAnswerCancelListener(reviewAnswerActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
