// Stand-in for Tenpay's TenpayServiceHelper (com.tenpay.android.service): the Tenpay service is not installed and cannot be; a pay answers unpaid.
package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.Map;

public class TenpayServiceHelper {
	private static final String UNPAID = "{\"statusCode\":\"-1\",\"info\":\"unpaid\",\"result\":\"\"}";

	private final Context context;
	private boolean logEnabled;

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	public void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public boolean isTenpayServiceInstalled(int version) {
		return false;
	}

	/**
	 * Nothing can be installed here, so the install is reported as cancelled.
	 */
	public void installTenpayService(DialogInterface.OnCancelListener cancelListener, String fileName) {
		if (cancelListener != null)
			cancelListener.onCancel(null);
	}

	public void pay(Map<String, String> params, Handler handler, int what) {
		if (handler != null)
			handler.obtainMessage(what, UNPAID).sendToTarget();
	}
}
