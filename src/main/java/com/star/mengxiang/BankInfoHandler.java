/*
 * Turns the replies to two background requests made from TixianInfoActivity into UI on that
 * screen. Each message carries a Bundle with the request id under "type", an outcome under "state"
 * and a body under "content". State 1 and state 2 each show an error toast, and state 0 moves on
 * to a bank card screen. Both cases hide the waiting box and clear the thread flag before looking
 * at the state, so a failed request also lets the screen start another one.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class BankInfoHandler extends Handler {
	final TixianInfoActivity activity;

	BankInfoHandler(TixianInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		int call_id = data.getInt("type");
		final int result = data.getInt("state");
		final String responseData = data.getString("content");
		switch(call_id) {
		// Request 435: on state 0, opens the card list when the shared account list is non-empty
		// and the add-card screen otherwise, passing the activity's cardType as call_mode either
		// way.
		case 435:
			if(activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if(result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if(result == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if(result == 0) {
				// no bank card yet: go straight to adding one
				if (activity.myglobal.bankAccountList.size() == 0) {
					Intent changeActivity = new Intent(activity.mContext, addBankActivity.class);
					changeActivity.putExtra("call_mode",activity.cardType);
					activity.startActivity(changeActivity);
				} else {
					Intent changeActivity = new Intent(activity.mContext, myBankActivity.class);
					changeActivity.putExtra("call_mode",activity.cardType);
					activity.startActivity(changeActivity);
				}
			}
			break;
		case 473:
			if(activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if(result == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if(result == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}else if(result == 0) {
				Intent changeActivity = new Intent(activity.mContext, addZBankActivity.class);
				// Content of "-2" sends set_idcard false; any other content, null included, sends
				// true.
				if(responseData != null && responseData.equals("-2")){
					changeActivity.putExtra("set_idcard", false);
				}else{
					changeActivity.putExtra("set_idcard", true);
				}
				changeActivity.putExtra("account",activity.myglobal.firstValue);
				// Started for result with request code 22, so the reply reaches the activity's
				// onActivityResult under that code.
				activity.startActivityForResult(changeActivity, 22);
			}
			break;
		default:
			break;
		}  
	}
}
