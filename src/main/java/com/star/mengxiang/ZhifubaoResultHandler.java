/*
 * Handler that builds an HTML summary from the PayResult parsed out of msg.obj and shows it in an
 * AlertDialog when the activity still has a context.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import org.selrivo.alipay.PayResult;

class ZhifubaoResultHandler extends Handler {

	final zhifubaoActivity activity;

	ZhifubaoResultHandler(zhifubaoActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {

		PayResult payResult = new PayResult((String) msg.obj);

		String resultStatus = payResult.getResultStatus();

		String resultInfo = payResult.getResultInfo();

		String AlipayFee = payResult.getFee();

		String orderId = payResult.getOrderId();

		String showStr = "充值过程如有任何问题请联系汇长助理<br><br>"
				+ "支付结果：" + resultStatus + "<br>";

		// Fee, order id and description lines are each added only when non-null and non-empty;
		// with only a status "S" the text is the help line plus "支付结果：S".
		if (AlipayFee != null && !AlipayFee.equals("")) {
			showStr += "计费价格：" + AlipayFee + "元<br>";
		}

		if (orderId != null && !orderId.equals("")) {
			showStr += "订单编号：" + orderId + "<br>";
		}

		if (resultInfo != null && !resultInfo.equals("")) {
			showStr += "支付结果描述：" + resultInfo + "<br>";
		}

		if (activity.mContext != null) {
			AlertDialog myDialog = new AlertDialog.Builder(
					activity.mContext).setTitle("支付结果")
					.setMessage(Html.fromHtml(showStr)).setPositiveButton("确定",
							null).show();
		}
	}

}
