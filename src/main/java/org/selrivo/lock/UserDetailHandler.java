package org.selrivo.lock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.R;

/**
 * Handles replies for requests 860 to 863; the busy flag and waiting box are reset before any
 * branch.
 */
class UserDetailHandler extends Handler {

	final ScreenLockUserDetailActivity owner;

	UserDetailHandler(ScreenLockUserDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断接收的时候是什么操作
		int type = msg.getData().getInt("type");
		int errType = msg.getData().getInt("state");
		String result = msg.getData().getString("content");
		if ((owner.mContext) == null) {
			owner.setThread_flag(false);
			return;
		}

		// Reset happens for every type, including unknown ones.
		if (owner.waitingBox != null) {
			owner.waitingBox.setVisibility(View.GONE);
		}
		owner.setThread_flag(false);

		switch (type) {
		case 860: {
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				// result is used without a null check, so a state 0 reply must carry content.
				if (result.equals("-7") || result.equals("-2")) {
					Toast.makeText(owner.mContext, "该红包不存在。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-6")) {
					Toast.makeText(owner.mContext, "还没到该红包的开始时间。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-4")) {
					Toast.makeText(owner.mContext, "不能退出。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-3")) {
					Toast.makeText(owner.mContext, "该红包已被抢完了。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					owner.finish();
				}

			}
		}
			break;
		case 861: {
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				if (result.equals("-3")) {
					Toast.makeText(owner.mContext, "不是超级管理者。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-2")) {
					Toast.makeText(owner.mContext, "不是相同的房间。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					// Local state changes only after the server confirms, then the toggle view is
					// synced to it.
					owner.userInfo.level = owner.managerFlag;
					owner.findViewById(R.id.secManage).setSelected(
							owner.userInfo.level.equals("1"));
				}

			}
		}
			break;
		case 862: {
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				if (result.equals("-3")) {
					Toast.makeText(owner.mContext, "不是管理者。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-2")) {
					Toast.makeText(owner.mContext, "不是相同的房间。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					// Mute state is applied only after "0", keeping the view in line with the
					// server.
					owner.userInfo.muteStatus = owner.muteFlag;
					owner.findViewById(R.id.secMute).setSelected(
							owner.userInfo.muteStatus.equals("1"));
				}
			}
		}
			break;
		case 863: {
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				if (result.equals("-2")) {
					Toast.makeText(owner.mContext, "不是相同的房间。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					Toast.makeText(owner.mContext, "举报成功。",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
			break;

		default:
		}
	}
}
