/*
 * Applies the server's reply to a login password request (type 71) or a pay password request (type
 * 74) from SettingPasswordActivity, with the outcome in "state". Each case hides the waiting box
 * and clears the thread flag first, then shows a toast on state 1 or 2. On state 0 it stores the
 * new password from passwordEdit, sets RESULT_OK and finishes. The set-or-change wording is chosen
 * from the stored password before it is overwritten, so the toast must stay ahead of the
 * assignment.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PasswordSettingHandler extends Handler {
	final SettingPasswordActivity activity;

	PasswordSettingHandler(SettingPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int call_id = data.getInt("type");
		final int result = data.getInt("state");
		data.getString("content");
		switch(call_id) {
		case 71: // login password
			if(activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if(result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if(result == 2) {
				// An empty stored password means none existed, so a failure reads as setting the
				// password rather than changing it.
				if(activity.myglobal.userPassword.equals("")) {
					Toast.makeText(activity.mContext, "设置登录密码失败！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "修改登录密码失败！", Toast.LENGTH_SHORT).show();
				}
			} else if(result == 0) {
				if(activity.myglobal.userPassword.equals("")) {
					Toast.makeText(activity.mContext, "设置登录密码成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "修改登录密码成功！", Toast.LENGTH_SHORT).show();
				}
				// Marks the password as set, keeps the new one and saves the profile; with
				// callType 1 the user session is then cleared before the screen closes.
				activity.myglobal.memberInfo.setPwdSet(true);
				activity.myglobal.userPassword = activity.passwordEdit.getText().toString();
				org.selrivo.AppUtils.saveUserProfile(activity.mContext);
				if (activity.callType == 1) {
					org.selrivo.AppUtils.clearUserSession(activity.mContext);
				}
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			break;
		case 74: // pay password
			if(activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if(result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if(result == 2){
				// Unlike the login case, the pay password counts as not yet set when it is null as
				// well as when it is empty. Its success branch updates only the in-memory value
				// and saves no profile.
				if(activity.myglobal.payPassword == null || activity.myglobal.payPassword.equals("")) {
					Toast.makeText(activity.mContext, "设置支付密码失败！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "修改支付密码失败！", Toast.LENGTH_SHORT).show();
				}
			} else if(result == 0) {
				if(activity.myglobal.payPassword == null || activity.myglobal.payPassword.equals("")) {
					Toast.makeText(activity.mContext, "设置支付密码成功！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.mContext, "修改支付密码成功！", Toast.LENGTH_SHORT).show();
				}
				activity.myglobal.payPassword = activity.passwordEdit.getText().toString();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
