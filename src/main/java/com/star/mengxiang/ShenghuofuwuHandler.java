/*
 * Handles messages for the life-services screen, switching on the "type" key of the message data.
 * Type 201 starts request 330 through the activity's messageHandler and type 203 runs a
 * ToggleAnimation on shareLayout. The other listed types are replies that hide the waiting box,
 * clear the busy flag and act on "state": 1 and 2 show error toasts, while 0 opens the next screen
 * or, for 330, calls openShareActivity. Unlisted types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.anim.ToggleAnimation;

class ShenghuofuwuHandler extends Handler {

	final shenghuofuwuActivity activity;

	ShenghuofuwuHandler(shenghuofuwuActivity _activity) {
		activity = _activity;
	}
	
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String message = msg.getData().getString("content");

		// With no context left, the busy flag is still cleared so later requests are not blocked,
		// and the message is dropped.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (type) {
		case 201: {
			// Only one request may be in flight, so a 201 message does nothing while the flag is
			// set.
			if (!activity.getThread_flag()) {
				activity.setThread_flag(true);

				ApiRequest api = new ApiRequest();
				api.request(activity.mContext, 330, null, activity.messageHandler);

				// 显示进度条
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.VISIBLE);
				}
			}
		}
			break;
		case 203: {
			// A new ToggleAnimation is built each time with the layout and 300, and this branch
			// leaves the busy flag and waiting box as they are.
			ToggleAnimation animation = new ToggleAnimation(
					activity.shareLayout, 300);
			activity.shareLayout.startAnimation(animation);
		}
			break;
		case 321: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}

			activity.setThread_flag(false);

			// A state outside 0, 1 and 2 falls through every branch, so the reply only hides the
			// waiting box and frees the flag.
			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(activity.mContext,
						meiridakaActivity.class);
				activity.startActivity(intent);
			}
		}
			break;
		case 330: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}

			activity.setThread_flag(false);

			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				activity.openShareActivity();
			}
		}
			break;
		case 331: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}

			activity.setThread_flag(false);

			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(activity.mContext,
						AddFriendTXLActivity.class);
				activity.startActivity(intent);
			}
		}
			break;
		// 每日签到
		case 375: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}

			activity.setThread_flag(false);

			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(
						activity.mContext, meiriqiandaoActivity.class);
				activity.startActivity(intent);
			}
		}
			break;
		// On success the results list is opened with a "sort" extra of 0.
		case 490: {
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}

			activity.setThread_flag(false);

			if (state == 1) {
				Toast.makeText(activity.mContext,
						"网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				Intent intent = new Intent(
						activity.mContext, researchAllListActivity.class);
				intent.putExtra ("sort", 0);
				activity.startActivity(intent);
			}
		}
			break;
		}
	}
}
