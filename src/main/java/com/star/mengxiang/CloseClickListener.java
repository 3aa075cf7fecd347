/*
 * Cancel button listener for the low-balance dialog; it finishes the quiz start screen, which it
 * reaches through its owner handler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
	final AnswerResultHandler owner;

	CloseClickListener (AnswerResultHandler owner) {
	    this.owner = owner;
	}
	
	@Override
 	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
