/*
 * Dialog button listener that holds a cardRequest2Activity reference; clicking it runs no code of
 * its own.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final cardRequest2Activity activity;
	CancelClickListener2(cardRequest2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
