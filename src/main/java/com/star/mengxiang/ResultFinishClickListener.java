/*
 * Closes the activity held by the ExchangeHandler when the dialog button is pressed, setting
 * RESULT_OK as its result first.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

class ResultFinishClickListener implements android.content.DialogInterface.OnClickListener {

	final ExchangeHandler host;
	
	ResultFinishClickListener(ExchangeHandler host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) {
		host.activity.setResult(Activity.RESULT_OK);
		host.activity.finish();
	}

}
