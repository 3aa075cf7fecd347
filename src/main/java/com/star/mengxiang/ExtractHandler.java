/*
 * Handles the replies to two requests from extractMDCActivity, on the thread this Handler belongs
 * to, reading a message type, a state and an optional content string from the message's Bundle.
 * Message type 73 leads to one of three things: a network-error toast, the password setup screen,
 * or a pay_password input dialog. Message type 499 carries the result code of the split request,
 * updates the balance label on success and explains each failure code. Both types hide the waiting
 * box and clear the activity's thread flag so another request can start; other types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ExtractHandler extends Handler {

	final extractMDCActivity activity;
	
	ExtractHandler(extractMDCActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Bundle.getInt yields 0 for a missing key, so a message without a state is handled like
		// state 0.
		int msg_type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		
		// With no context left, no toast or dialog can be shown, so only the thread flag is reset
		// and the activity is not left marked busy.
		if (activity.mContext == null)
		{
			activity.setThread_flag(false);
			return ;
		}
		
		switch (msg_type) {
		
		case 73:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			
			if (state == 1) {
				Toast toast = Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT);
   				toast.show();
			}
			else if (state == 2) {
				// No pay password yet: open the password setup screen
				Intent it = new Intent(activity.mContext, SettingPasswordActivity.class);
				it.putExtra("type", 3);
				it.putExtra("call_type", 1);
				// The setup screen's result comes back to the activity under request code 4.
				activity.startActivityForResult(it, 4);
			}
			else if (state == 0) {
				activity.payDialog = new ConfirmInputDialog(activity.mContext, R.style.Theme_Transparent, "pay_password", activity, activity);
				activity.payDialog.show();	
			}
			
			break;
			
		case 499:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			if (activity.mContext == null)
				return ;
			
			activity.setThread_flag(false);
			
			if (state == 1) {
				//NETWORK ERROR
				Toast toast = Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT);
   				toast.show();
			} else if (state == 2) {
				Toast toast = Toast.makeText(activity.mContext, "分解梦想币失败。", Toast.LENGTH_SHORT);
   				toast.show();
			} else if (state == 0) {
				if (content != null) {
					if (content.equals("0")) {
						// The reported split is fixed at 1000 MXG per MDC: a stored fourthValue of
						// 0.25 is reported as 0.25 MDC split into 250 MXG, both formatted to 8
						// decimals, while the label shows the wallet balance with 3.
						double oldAmount = AppUtils.parseDoubleSafe(activity.myglobal.fourthValue);
						activity.availableLabel.setText(AppUtils.formatDecimalStr(activity.myglobal.wallet.getNuts(), 3));
						AppUtils.showMessageDialog(activity.mContext, "提示", "恭喜您成功的将" + AppUtils.formatDecimalStr(oldAmount, 8) + "MDC 分解成了" + AppUtils.formatDecimalStr(oldAmount*1000, 8) + "MXG。 ");
					}
					else if (content.equals("-2")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "分解失败！（梦想币不够）");
					}
					else if (content.equals("-3")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "分解失败！（经验算力不够）");
					}
					else if (content.equals("-4")) {
						AppUtils.showMessageDialog(activity.mContext, "提示", "分解失败！（支付密码不对）");
					}
					else if (content.equals("-100")) {
						// For code -100 the dialog text comes from myglobal.fifthValue rather than
						// a fixed message.
						AppUtils.showMessageDialog(activity.mContext, "提示", activity.myglobal.fifthValue);
					}
					else {
						// Any code not listed above gets the generic failure toast, as does a null
						// content below.
						Toast toast = Toast.makeText(activity.mContext, "分解梦想币失败！", Toast.LENGTH_SHORT);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(activity.mContext, "分解梦想币失败！", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			break;
		}
		
	}
	

}
