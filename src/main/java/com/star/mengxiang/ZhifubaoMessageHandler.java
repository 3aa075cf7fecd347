/*
 * Handler that reads type, state and content from each message bundle for zhifubaoActivity; for
 * types 47 and 0x20B it hides waitingBox, clears the thread flag, then shows a toast, opens a chat
 * or submits an order depending on state and content.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ZhifubaoMessageHandler extends Handler {

	final zhifubaoActivity activity;

	ZhifubaoMessageHandler(zhifubaoActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {

		int messageType = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// Without a context only the thread flag is cleared and the message is dropped.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (messageType) {
		case 47: {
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

				Intent nextIntent = new Intent(activity.mContext,
						chattingActivity.class);
				// Opens the chat with adminIndex as the selected member and call_type 2.
				nextIntent.putExtra("selectedMemberIdx", activity.adminIndex);
				nextIntent.putExtra("selectedMemberName", "充值汇长助理");
				nextIntent.putExtra("call_type", 2);

				activity.startActivity(nextIntent);
			}
			break;
		}

		case 0x20B: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);

			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) { // 内部错误
				// Unlike type 47, an internal error here shows the same "不能充值！" toast as a
				// rejected content.
				Toast.makeText(activity.mContext, "不能充值！",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {

				if (content.equals("0")) {

					// orderNo is copied from myglobal.fourthValue before submitOrder is called;
					// any content other than "0" shows the "不能充值！" toast instead.
					activity.orderNo = activity.myglobal.fourthValue;

					activity.submitOrder();

				} else {
					Toast.makeText(activity.mContext, "不能充值！",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		}
	}

}
