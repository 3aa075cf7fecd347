/*
 * Handler that wraps each message's obj string in a PayResult and shows its getResult text as a
 * short toast, whatever the message's what value.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.alipay.PayResult;

class ResultToastHandler extends Handler {

	final zhifuActivity activity;

	ResultToastHandler(zhifuActivity activity1) {
		super();
		activity = activity1;
	}
	
	@Override
	public void handleMessage(Message msg) {

		PayResult payResult = new PayResult((String) msg.obj);

		String ret = payResult.getResult();

		Toast.makeText(activity.mContext, ret, Toast.LENGTH_SHORT).show();
	}

}
