/*
 * Handles the type 469 reply to saving identity card details, after hiding the waiting box and
 * clearing the busy flag. State 1 and 2 show network and save failure toasts. On success, code
 * "-2" (number already used) and "-3" (already verified, cannot be changed) stop with a toast.
 * Otherwise the entered name, card number, birthday and sex are copied into the shared global
 * profile, saved, and the screen finishes with RESULT_OK.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class IDCardVerifyHandler extends Handler {

	final IDCardVerifyActivity idCardVerifyActivity;

	IDCardVerifyHandler(IDCardVerifyActivity host) {
		idCardVerifyActivity = host;
	}
	
	@Override
    public void handleMessage(Message msg) {

		Bundle bundle  = msg.getData();
        int type = bundle.getInt("type");
		int state = bundle.getInt("state");
		String content = bundle.getString("content");
		
		switch(type) {
		case 469: // 保存身份证信息
			if (idCardVerifyActivity.waitingBox != null) idCardVerifyActivity.waitingBox.setVisibility(View.GONE);
			idCardVerifyActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(idCardVerifyActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(idCardVerifyActivity.mContext, "不能保存身份证信息！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// A null content skips both code checks and counts as a successful verification.
				if (content != null) {
					if (content.equals("-2")) {
						Toast.makeText(idCardVerifyActivity.mContext, "该身份证号码已经用了！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (content.equals("-3")) {
						// 已经进行过身份验证，不能再进行修改
						Toast.makeText(idCardVerifyActivity.mContext, "一旦验证通过后就不能修改！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				Toast.makeText(idCardVerifyActivity.mContext, "身份证验证通过了！", Toast.LENGTH_SHORT).show();

				// save personal info
				idCardVerifyActivity.myglobal.memberInfo.setRealName(idCardVerifyActivity.memberName);
				idCardVerifyActivity.myglobal.userDetail.setIdCardNumber(idCardVerifyActivity.idCardNumber);
				idCardVerifyActivity.myglobal.memberInfo.setMemberBirthday(idCardVerifyActivity.birthday);
				idCardVerifyActivity.myglobal.memberInfo.setMale(idCardVerifyActivity.sex);
				
				// Saving comes after all four fields are set, so the stored profile includes them.
				AppUtils.saveUserProfile(idCardVerifyActivity.mContext);
				
				idCardVerifyActivity.setResult(Activity.RESULT_OK);
				idCardVerifyActivity.finish();
			}
			break;

		}
	}
}
