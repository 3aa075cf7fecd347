/*
 * Confirm button listener for the already-answered dialog; it finishes the quiz start screen,
 * which it reaches through its owner handler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final AnswerResultHandler owner;
	
	ExitClickListener (AnswerResultHandler owner) {
	    this.owner = owner;
	}
	
	@Override
 	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
