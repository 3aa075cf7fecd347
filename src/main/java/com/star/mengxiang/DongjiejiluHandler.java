/*
 * Applies the reply of a lock-record query to dongjiejiluActivity, reading type, state and content
 * from the message bundle. Types 493 and 494 are handled the same way. The busy flag is cleared
 * and the waiting box is hidden. A failure rolls the page counter back, and success refreshes the
 * list and the total text.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

/**
 * 该类用来处理网络查询返回后的数据显示
 */
class DongjiejiluHandler extends Handler {
	final dongjiejiluActivity activity;
	/**
	 * 构造dongjiejiluActivity的消息循环类处理返回结果
	 * @param activity dongjiejiluActivity
	 */
	DongjiejiluHandler(dongjiejiluActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int rc = msg.getData().getInt("state");
		String message = msg.getData().getString("content");
		
		// 被释放则跳过后序的操作
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch(type) {
		case 493:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (rc == 1) {
                // pendingState was raised before a page request, so a failure steps it back: a
                // failed page 3 leaves 2, and the next scroll asks for 3 again. Page 1 is never
                // lowered.
                if (activity.pendingState > 1) activity.pendingState--;
                Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (rc == 2) {
                if (activity.pendingState > 1) activity.pendingState--;
                Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (rc == 0) {
				// The list is backed by myglobal.logItems, which the request fills, so only a
				// notify is needed here.
				activity.logAdapter.notifyDataSetChanged();
				// The total is myglobal.resultValue4 passed through AppUtils.trimTrailingZeros
				// with 8, followed by a unit suffix chosen by lockMode; any other mode gets MXG.
				if (activity.lockMode == dongjiejiluActivity.LOCK_TYPE_DREAM_COIN) {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " MDC");
                } else if (activity.lockMode == dongjiejiluActivity.LOCK_TYPE_CITIZEN_COIN) {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " RMB");
				} else {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " MXG");
				}
			}
			break;
		case 494:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (rc == 1) {
                if (activity.pendingState > 1) activity.pendingState--;
                Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (rc == 2) {
                if (activity.pendingState > 1) activity.pendingState--;
                Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (rc == 0) {
				activity.logAdapter.notifyDataSetChanged();
				if (activity.lockMode == dongjiejiluActivity.LOCK_TYPE_DREAM_COIN) {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " MDC");
                } else if (activity.lockMode == dongjiejiluActivity.LOCK_TYPE_CITIZEN_COIN) {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " RMB");
				} else {
					activity.totalLockText.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue4, 8) + " MXG");
				}
			}
			break;
		default:
			break;
		}
	}
}
