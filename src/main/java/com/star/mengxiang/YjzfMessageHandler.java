/*
 * Handler that reads type, state and content from each message's data bundle for
 * zhifuYjzfActivity; for types 47 and 0x1f1 it hides waitingBox, clears the thread flag, then
 * shows a toast, opens a chat screen, starts a payment or offers POS binding. Other types are
 * ignored after the context check.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class YjzfMessageHandler extends Handler {
	final zhifuYjzfActivity activity;
	YjzfMessageHandler(zhifuYjzfActivity activity1) {
		activity = activity1;
	}
	@Override
	public void handleMessage(Message msg) {

		int messageType = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// With no context only the thread flag is cleared; no UI is touched.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (messageType) {
		case 47: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			// States 1 and 2 show error toasts and state 0 continues; any other state just ends
			// once the flag is cleared.
			activity.setThread_flag(false);

			if (state == 1) { // 发生异常
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) { // 内部错误
				Toast.makeText(activity.mContext, "不能收取数据！",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) { // 正常返回

				Intent nextIntent = new Intent(activity.mContext,
						chattingActivity.class);
				// The chat opens with adminIdx as the selected member and call_type 2.
				nextIntent.putExtra("selectedMemberIdx", activity.adminIdx);
				nextIntent.putExtra("selectedMemberName", "充值汇长助理");
				nextIntent.putExtra("call_type", 2);

				activity.startActivity(nextIntent);
			}
			break;
		}
		case 0x1f1: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);

			if (state == 1) { // 发生异常
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) { // 内部错误
				Toast.makeText(activity.mContext, "不能收取数据！",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {

				// Content "0" starts the payment with myglobal.fourthValue as order number, "-2"
				// offers binding through BindPosClickListener, "-3" and "-4" show their own
				// toasts, and anything else a generic failure toast.
				if (content.equals("0")) {

					String orderNo = activity.myglobal.fourthValue;
					activity.startPay(orderNo);

				} else if (content.equals("-2")) {
					AppUtils.showTwoButtonDialog(activity.mContext, "提示",
							"银行刷卡充值需要绑定银联矿机，否则无法充值。", "立刻绑定", "稍后再说",
							new BindPosClickListener(this), null);

				} else if (content.equals("-3")) {
					Toast.makeText(activity.mContext, "该银联矿机不是绑定的，不能使用！",
							Toast.LENGTH_SHORT).show();
				} else if (content.equals("-4")) {
					Toast.makeText(activity.mContext, "该银联矿机被禁用了，不能使用！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "充值失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		}
	}
}
