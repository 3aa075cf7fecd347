// Stand-in for BXPay (com.bx.pay): no payment is made; pay() answers unpaid.
package com.bx.pay;

import android.content.Context;

import com.bx.pay.backinf.PayCallback;

import java.util.HashMap;
import java.util.Map;

public class BXPay {
	private static final String UNPAID = "fail";

	private final Context context;
	@SuppressWarnings("rawtypes")
	private Map devPrivate;

	public BXPay(Context context) {
		this.context = context;
	}

	@SuppressWarnings("rawtypes")
	public void setDevPrivate(Map devPrivate) {
		this.devPrivate = devPrivate;
	}

	public void pay(String payCode, PayCallback callback) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("result", UNPAID);
		result.put("payCode", payCode);
		if (callback != null)
			callback.pay(result);
	}
}
