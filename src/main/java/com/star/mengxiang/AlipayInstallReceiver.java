package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AlipayInstallReceiver extends BroadcastReceiver {
	final zhifuActivity activity;

	AlipayInstallReceiver(zhifuActivity zhifuactivity) {
		super();
		activity = zhifuactivity;
	}

	// Resumes the pending payment once the Alipay package has been installed
	@Override
	public void onReceive(Context context, Intent intent) {
		String dataString = intent.getDataString();
	    // payResult of -1 means no payment is pending. It is reset after starting so a later
	    // install broadcast does not start the same payment again.
	    if (TextUtils.equals(dataString, "package:com.alipay.android.app") && activity.payResult != -1) {
	        activity.startAlipayPayment(activity.payResult);
	        activity.payResult = -1;
	    }
	}

}
