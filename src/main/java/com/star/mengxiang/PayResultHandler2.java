/*
 * Handler that turns a JSON result string in msg.obj into a non-cancelable result dialog on the
 * activity; only messages with what 100 are handled.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultHandler2 extends Handler {

	final zhifuActivity activity;
	PayResultHandler2(zhifuActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 100:
			String string = (String) msg.obj;

			String info = null, result = null;

			try {
				JSONObject obj = new JSONObject(string);
				if (obj != null) {
					// statusCode is read but not kept; if it is missing, getString throws and info
					// and result both stay null.
					obj.getString("statusCode");
					info = obj.getString("info");
					result = obj.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String tips = "支付结果";

			String text = "";
			// Info "A" and result "B" give "A（B）"; with both empty the dialog message is empty.
			if (info != null && info.length() != 0) {
				text += info;
			}
			if (result != null && result.length() != 0) {
				text += "（" + result + "）";
			}

			if (activity.mContext != null) {
				new AlertDialog.Builder(activity).setTitle(tips)
						.setMessage(text)
						.setPositiveButton("确定", new PayResultOkListener(this))
						.setCancelable(false).create().show();
			}
			break;

		default:
			break;
		}
	}
}
