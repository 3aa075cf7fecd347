/*
 * Handles the two request results of the sell screen; both hide the waiting box and clear the busy
 * flag. Type 73 leads to the pay password: state 2 opens SettingPasswordActivity with request code
 * 4, state 0 shows a ConfirmInputDialog for it. Type 427 is the sell order; on state 0 the content
 * code picks a dialog, and the success dialog's button finishes the screen with RESULT_OK.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class SellMDCHandler extends Handler {

	final sellMDCActivity activity;

	SellMDCHandler(sellMDCActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		case 73:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Intent intent = new Intent(activity.mContext, SettingPasswordActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("call_type", 1);
				activity.startActivityForResult(intent, 4);
			} else if (state == 0) {
				activity.payDialog = new ConfirmInputDialog(activity.mContext, R.style.Theme_Transparent, 
						"pay_password", activity, activity);
				activity.payDialog.show();
			}
			break;
		case 427:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "交易失败！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// content holds the result code; codes other than 0, -2, -3, -4 and -100, or a
				// null content, fall through to the generic failure toast.
				if (content != null) {
					if (content.equals("0")) {
						AppUtils.showConfirmDialog(activity.mContext, "提示", 
								"下单成功，您可以在委托管理中查看成交情况", "确认", 
								new SellMDCResultDialogListener(this));
						// Each handled code returns at once so the generic failure toast below is
						// not shown too.
						return;
					} else if (content.equals("-3")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", 
								"交易失败！（支付密码不对）");
						return;
					} else if (content.equals("-2")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", 
								"交易失败！（手机号还没绑定）");
						return;
					} else if (content.equals("-4")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", 
								"交易失败！（" + activity.assetName + "不够）");
						return;
					} else if (content.equals("-100")) {
						// For -100 the message text comes from myglobal.fourthValue.
						AppUtils.showMessageDialog(activity.mContext, "提示", activity.myglobal.fourthValue);
						return;
					}
				}
				Toast.makeText(activity.mContext, "交易失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		return;
	}

}
