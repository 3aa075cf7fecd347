// Stand-in for Alipay's AliPay (com.alipay.android.app.sdk): no payment is made; pay() answers unpaid.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static final String UNPAID = "resultStatus={4000};memo={};result={}";

	private final Activity activity;
	private final Handler handler;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public String pay(String orderInfo) {
		return UNPAID;
	}
}
