/*
 * Dialog button listener that finishes the answer screen it was built with and does nothing else
 * with the dialog.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final iqtestAnswerActivity activity;
	
	FinishClickListener(iqtestAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
 	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
