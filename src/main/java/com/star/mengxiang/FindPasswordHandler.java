/*
 * Handles the results of two password recovery requests, type 6 and type 98, which follow one
 * pattern. Both hide the waiting box and show a toast for state 1 or 2. At state 0, content "-2"
 * or "-3" shows a message dialog; otherwise a success toast appears and the screen finishes. Only
 * type 6 also calls saveSmsPhone before finishing.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class FindPasswordHandler extends Handler {
	final wangjimimaActivity activity;

	FindPasswordHandler(final wangjimimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msgrg) {
		int reqType;
		int returnMessage;
		String msgContent;
		
		reqType = msgrg.getData().getInt("type");
		returnMessage = msgrg.getData().getInt("state");
		msgContent = msgrg.getData().getString("content");

		// Checked before the switch, so a message that arrives after mContext is gone is dropped
		// with only the flag cleared.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (reqType) {
		// 找回密码
		case 6:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			if (returnMessage == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (returnMessage == 2) {
				Toast.makeText(activity.mContext, "找回密码失败！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (returnMessage == 0) {
				// A null content at state 0 skips both checks and is treated as success.
				if (msgContent!=null && msgContent.equals("-2")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"那个E-mail地址或者手机号没绑定！");
					return;
				}
				else if (msgContent!=null && msgContent.equals("-3")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"身份证号码或手机号码错误，请重新填写！");
					return;
				}

				activity.saveSmsPhone();
				
				Toast.makeText(activity.mContext, "密码已发送到您的E-mail或者手机。",
						Toast.LENGTH_SHORT).show();

				activity.finish();
				return;
			}			
			// Any state other than 0, 1 or 2 leaves the screen open with only the waiting box
			// hidden.
			break;
			
		// 找回支付密码
		case 98:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			if (returnMessage == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (returnMessage == 2) {
				Toast.makeText(activity.mContext, "找回支付密码失败！", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (returnMessage == 0) {
				if (msgContent != null && msgContent.equals("-2")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"那个E-mail地址或者手机号没绑定！");
					return;
				}
				else if (msgContent != null && msgContent.equals("-3")) {
					AppUtils.showMessageDialog(activity.mContext, "提示",
							"您输入的身份证号码错误或不存在。");
					return;
				}

				Toast.makeText(activity.mContext, "支付密码已发送到您的E-mail或者手机。",
						Toast.LENGTH_SHORT).show();

				activity.finish();
			}			
			
			break;
		}
	}
}
