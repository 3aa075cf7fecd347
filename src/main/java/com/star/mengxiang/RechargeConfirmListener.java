/*
 * Confirm-button handler for the recharge dialog: it clears the stored "suffix" preference, then
 * returns RESULT_OK and finishes the activity it reaches through the handler.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

import org.selrivo.AppUtils;

class RechargeConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CardRequestHandler2 handler;
	RechargeConfirmListener(CardRequestHandler2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.putPrefString(
				handler.activity.mContext,
				"suffix",
				"");
		handler.activity.setResult(Activity.RESULT_OK);
		handler.activity.finish();
	}
}
