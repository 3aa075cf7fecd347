/*
 * Handles replies posted back to a cardRequest2Activity by reading "type" and "state" from the
 * message bundle. For type 462 it hides the waiting box and clears the busy flag. State 1 then
 * shows a network-error toast and state 2 a cannot-review toast. State 0 shows a
 * transfer-instructions dialog, and its RechargeConfirmListener closes the activity.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class CardRequestHandler2 extends Handler {
	final cardRequest2Activity activity;

	CardRequestHandler2(cardRequest2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgType = msg.getData().getInt("type");
		int status = msg.getData().getInt("state");
		msg.getData().getString("content");
		// A null context means there is no screen to update, so only the busy flag is cleared;
		// this lets later requests start.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (msgType) {
			case 462: {
				if (null != activity.waitingBox)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (status == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (status == 2) {
					Toast.makeText(activity.mContext, "不能审核充值！",
							Toast.LENGTH_SHORT).show();
				} else if (status == 0) {
					AppUtils
							.showConfirmDialog(
									activity.mContext,
									"提示",
									"现在请您进行转账操作，我们收到您的款项后将第一时间为您充值。请注意查收梦想汇信息，充值到账时会有系统音提示，您可在钱包里查看核对账户余额及充值记录。",
									"确认", new RechargeConfirmListener(this));
				}
				break;
			}
		}
	}
}
