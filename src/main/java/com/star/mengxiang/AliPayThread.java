/*
 * Runs the blocking AliPay pay call off the main thread and posts the returned string to
 * activity.uiHandler.
 */
package com.star.mengxiang;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread {
	final zhifuActivity activity;
	AliPayThread(zhifuActivity activity1, String s) {
		super();
		activity = activity1;
		orderInfo = s;
	}
	@Override
	public void run() {
		AliPay aliPay = new AliPay(activity, activity.uiHandler);
		String result = aliPay.pay(orderInfo);
		// The message keeps what at 0; only obj carries the result.
		Message msg = new Message();
		msg.obj = result;
		activity.uiHandler.sendMessage(msg);
	}
	private final String orderInfo;
}
