// Stand-in for Alipay's AliPay (com.alipay.android.app.sdk): no payment is made; pay() answers unpaid unless a test sets the answer.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static final String UNPAID = "resultStatus={4000};memo={};result={}";
	private static String payResult = UNPAID;

	private final Activity activity;
	private final Handler handler;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * For tests only: the answer pay() gives from now on; null restores the unpaid answer.
	 */
	public static void setPayResult(String result) {
		payResult = result != null ? result : UNPAID;
	}

	public String pay(String orderInfo) {
		return payResult;
	}
}
