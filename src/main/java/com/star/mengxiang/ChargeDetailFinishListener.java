/*
 * Dialog button listener that reports success to whichever screen started the charge detail screen
 * and then closes that screen.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

class ChargeDetailFinishListener implements DialogInterface.OnClickListener {

	final ChargeDetailActivity chargeDetailActivity;
	
	ChargeDetailFinishListener(ChargeDetailActivity host) {
		chargeDetailActivity = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The result is set before finish so that it is delivered with the closing screen.
		chargeDetailActivity.setResult(Activity.RESULT_OK);
		chargeDetailActivity.finish();
	}

}
