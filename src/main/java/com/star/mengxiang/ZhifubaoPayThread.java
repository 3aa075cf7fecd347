/*
 * Runs the AliPay pay call on its own thread and sends the returned string to
 * activity.messageHandler.
 */
package com.star.mengxiang;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class ZhifubaoPayThread extends Thread {
	final zhifubaoActivity activity;
	ZhifubaoPayThread(zhifubaoActivity zhifubao, String s) {
		activity = zhifubao;
		orderInfo = s;
	}

	@Override
	public void run() {
		AliPay alipay = new AliPay(activity, activity.messageHandler);

		String result = alipay.pay(orderInfo);

		// what stays 0 and no data bundle is set; only obj carries the result.
		Message msg = new Message();
		msg.obj = result;
		activity.messageHandler.sendMessage(msg);
	}

	private final String orderInfo;
}
