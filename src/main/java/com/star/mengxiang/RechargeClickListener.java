/*
 * Recharge button listener for the low-balance dialog: it starts the recharge screen from the quiz
 * start screen's context, then finishes that screen.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeClickListener implements DialogInterface.OnClickListener {

	final AnswerResultHandler owner;
	
	RechargeClickListener (AnswerResultHandler owner) {
	    this.owner = owner;
	}
	
	@Override
 	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(owner.activity.mContext , chongzhiActivity.class);
		owner.activity.startActivity(i);
		owner.activity.finish();
	}
}
