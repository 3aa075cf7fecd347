/*
 * Turns the responses to the two card requests, types 79 and 461, into toasts or screen changes on
 * the card charge screen. Each message carries an int "type", an int "state" and a String
 * "content" in its data bundle. If the activity's context is already null, only the thread flag is
 * cleared and the message is dropped. For both types the waiting overlay is hidden and the thread
 * flag is cleared before the state is examined, so the screen can send a new request even after an
 * error.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CardChargeHandler extends Handler {

	final CardChargeActivity activity;
	
	CardChargeHandler(CardChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Bundle getters return 0 or null when a key is missing. A missing type therefore matches
		// no case and is ignored.
		int call_type = msg.getData().getInt("type");
		int answerType = msg.getData().getInt("state");
		String chongzhiMoney = msg.getData().getString("content");

		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		// Any type other than 79 or 461 falls through the switch, and neither the waiting box nor
		// the thread flag is touched.
		switch (call_type) {
			case 79:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				
				if (answerType == 1) {
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					return;
				} else if (answerType == 2) { // 卡密错了
					Toast.makeText(activity, "卡密错了！", Toast.LENGTH_SHORT).show();
					return;
				} else if (answerType == 0) {
					// With state 0, content holds a result code, not an amount. "-2" through "-5"
					// each map to a specific refusal toast, "0" means success, and any other value
					// is reported as a wrong card code.
					if (chongzhiMoney.equals("-2")) {
						Toast.makeText(activity, "该充值卡已被使用！", Toast.LENGTH_SHORT).show();
					} else if (chongzhiMoney.equals("-3")) {
						Toast.makeText(activity, "该充值卡不是你的！", Toast.LENGTH_SHORT).show();
					} else if (chongzhiMoney.equals("-4")) {
						Toast.makeText(activity, "该充值卡的时期已经过去了！", Toast.LENGTH_SHORT).show();
					} else if (chongzhiMoney.equals("-5")) {
						Toast.makeText(activity, "该充值卡被冻结了！", Toast.LENGTH_SHORT).show();
					} else if (chongzhiMoney.equals("0")) { 
						// On success the reward kind and amount come from the shared rewardItem,
						// not from this message. They are sent as strings, and the animation is
						// started with request code 21.
						Intent intent = new Intent(activity, MoneyAnimateActivity.class);
						intent.putExtra("kind", activity.myglobal.rewardItem.getRewardType() + "");
						intent.putExtra("coin", activity.myglobal.rewardItem.getRewards() + "");
						activity.startActivityForResult(intent, 21);
					} else {
						Toast.makeText(activity, "卡密错了！", Toast.LENGTH_SHORT).show();
					}
				}					
				break;
			case 461:
				if (activity.waitingBox != null)
					activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				
				if (answerType == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					return;
				} else if (answerType == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
					return;
				} else if (answerType == 0) {
					// With state 0 on type 461, the activity opens cardRequestActivity and the
					// charge screen stays open underneath it.
					Intent intent = new Intent(activity.mContext, cardRequestActivity.class);
					activity.startActivity(intent);
				}
				break;
		}
	}
	
}
