/*
 * Dialog button listener that keeps a reference to its charge detail screen but does nothing when
 * clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ChargeDetailDismissListener implements DialogInterface.OnClickListener {

	final ChargeDetailActivity chargeDetailActivity;
	
	ChargeDetailDismissListener(ChargeDetailActivity host) {
		chargeDetailActivity = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
