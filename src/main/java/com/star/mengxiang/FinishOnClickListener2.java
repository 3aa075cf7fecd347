/*
 * Finishes the input activity, reached through the handler's activity field, when the dialog's
 * button is clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class FinishOnClickListener2 implements DialogInterface.OnClickListener  {
	final InputNextHandler handler;
	
	FinishOnClickListener2(final InputNextHandler handler) {
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		//Finish this activity
		handler.activity.finish();
	}

}
