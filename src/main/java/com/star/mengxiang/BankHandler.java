/*
 * Handles the type-434 reply for the bank-account form in addBankActivity: it hides the spinner,
 * clears the busy flag and shows a toast whose wording depends on callType (0 for adding,
 * otherwise editing). On success it builds a result Intent with the returned content as bankIdx,
 * fills it from the bank fields or the zAccountEdit field depending on callMode, sets RESULT_OK
 * and plays the reward animation, without finishing the activity.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class BankHandler extends Handler {
	final addBankActivity activity;
	BankHandler(addBankActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle=msg.getData();
		int type=bundle.getInt("type");
		int state=bundle.getInt("state");
		String content=bundle.getString("content");
		// Without a context only the busy flag is reset, so no toast or result is produced.
		if (activity.mContext==null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
			case 434:
				if (activity.waitingBox!=null) {
					activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				if (state==1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state==2) {
					if (activity.callType==0) {
						Toast.makeText(activity.mContext, "添加失败！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.mContext, "修改失败！", Toast.LENGTH_SHORT).show();
					}
				} else if (state==0) {
					if (activity.callType==0) {
						Toast.makeText(activity.mContext, "添加成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.mContext, "修改成功！", Toast.LENGTH_SHORT).show();
					}
					Intent intent=new Intent();
					intent.putExtra("bankIdx", content);
					// callMode 0 returns the full bank details and also stores the account number
					// in the shared user detail; any other mode sends blank bank names and the
					// zAccountEdit text as the account.
					if (activity.callMode==0) {
						intent.putExtra("bankName", activity.bankName);
						intent.putExtra("subBank", activity.subBankEdit.getText().toString().trim());
						intent.putExtra("account", activity.accountEdit.getText().toString().trim());
						intent.putExtra("city", activity.addressEdit.getText().toString().trim());
						intent.putExtra("name", activity.myglobal.memberInfo.getRealName());
						activity.myglobal.userDetail.setYhcard(activity.accountEdit.getText().toString().trim());
					} else {
						intent.putExtra("bankName", "");
						intent.putExtra("subBank", "");
						intent.putExtra("account", activity.zAccountEdit.getText().toString().trim());
						intent.putExtra("name", activity.myglobal.memberInfo.getRealName());
					}
					activity.setResult(Activity.RESULT_OK, intent);
					activity.playRewardAnimation();
				}
				break;
		}
	}
}
