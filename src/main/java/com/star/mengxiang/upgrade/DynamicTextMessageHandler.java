package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.MoneyAnimateActivity;

/**
 * Handles the replies of the detail screen: 825 (like), 826 (comment), 829 (delete), 832 (report)
 * and 871 (refuse). Each message carries "type", "state" (0 success, 1 network error, 2 rejected)
 * and "content".
 */
class DynamicTextMessageHandler extends Handler {
	final DynamicTextActivity activity;

	DynamicTextMessageHandler(DynamicTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String status = msg.getData().getString("content");

		activity.setThread_flag(false);
		if (activity.mContext == null) {
			return;
		}

		//关闭等待框
		if (activity.waitingBox != null) {
			activity.waitingBox.setVisibility(View.GONE);
		}

		//判断结果
		if (state == 1) {
			Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else if (state == 2) {
			Toast.makeText(activity.mContext, (type == 829 || type == 832) ? "不能删除该动态！" : "不能收取数据。", Toast.LENGTH_SHORT).show();
		} else if (state == 0) {
			if (type == 825 || type == 871) {
				if ("-3".equals(status)) {
					activity.showLikeLimitAndFinish();
				}
			} else if (type == 826) {
				if ("-3".equals(status)) {
					activity.showLikeLimitAndFinish();
				} else {
					String kind = activity.myglobal.secondValue;
					String numberStr = activity.myglobal.thirdValue;
					// Only a nonzero coin count opens the animation.
					if (numberStr != null && !numberStr.trim().equals("0")) {
						//打开金币动画页
						Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
						intent.putExtra("kind", kind);
						intent.putExtra("coin", numberStr);
						activity.startActivity(intent);
					}
				}
			} else if (type == 829 || type == 832) {
				// The removal was already broadcast; the screen closes on the server's answer.
				activity.finishWithResult(true);
			}
		}
	}
}
