/*
 * Handles replies to the recharge screen's requests. Each known type hides the waiting box and
 * clears the busy flag, then shows a toast for state 1 or 2, or acts on state 0. Type 495 parses
 * three percentages from the shared global values, takes adminIdx from the fourth and sets the
 * zhifubao button's visibility. Types 413, 416 and 461 differ only in the screen they open on
 * success.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.AppUtils;

class RechargeHandler extends Handler {
	final chongzhiActivity activity;

	RechargeHandler(chongzhiActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int msgnum = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		// With no context nothing can be shown or started, so only the busy flag is released.
		if(activity.mContext == null){
			activity.setThread_flag(false);
			return;
		}
		switch(msgnum){
			case 495:
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.GONE);
				}

				activity.setThread_flag(false);
				// States 1 and 2 are failures with their own toasts; any other nonzero state is
				// passed over with no message.
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {

					// The shared values are strings, converted through AppUtils.parseFloatSafe
					// before being stored in the activity's percentage fields.
					activity.cardPercent = AppUtils.parseFloatSafe(activity.myglobal.firstValue);
					activity.zhifubaoPercent = AppUtils.parseFloatSafe(activity.myglobal.secondValue);
					activity.yjzfPercent = AppUtils.parseFloatSafe(activity.myglobal.thirdValue);
					activity.adminIdx = activity.myglobal.fourthValue;
                    activity.myglobal.fifthValue = "1";
                    if (AppUtils.isNotEmpty(activity.myglobal.fifthValue)
                            && activity.myglobal.fifthValue.equals("1")) {
                        activity.zhifubaoButton.setVisibility(android.view.View.VISIBLE);
                    } else {
                        activity.zhifubaoButton.setVisibility(android.view.View.GONE);
                    }

				}
				break;
			case 413:
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.GONE);
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// The intent carries no extras; the new screen opens only on state 0.
					Intent intent = new Intent(activity.mContext, rengongchongzhi1Activity.class);
					activity.startActivity(intent);
				}
				break;
			case 416:
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.GONE);
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					Intent intent = new Intent(activity.mContext, chongzhijiluActivity.class);
					activity.startActivity(intent);
				}
				break;
			case 461:
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(android.view.View.GONE);
				}
				activity.setThread_flag(false);
				if (state == 1) {
					Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					Intent intent = new Intent(activity.mContext, cardRequestActivity.class);
					activity.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
}
