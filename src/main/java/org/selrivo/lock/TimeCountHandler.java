package org.selrivo.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handles replies for requests 857 and 858, reporting server codes as toasts.
 */
class TimeCountHandler extends Handler {

	final ScreenLockTimeCountActivity owner;

	TimeCountHandler(ScreenLockTimeCountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断接收的时候是什么操作
		int type = msg.getData().getInt("type");
		int errType = msg.getData().getInt("state");
		String result = msg.getData().getString("content");
		// Without a context only the busy flag is cleared so later requests are not blocked.
		if ((owner.mContext) == null) {
			owner.setThread_flag(false);
			return;
		}

		switch (type) {
		case 857: {
			owner.setThread_flag(false);
			if (owner.waitingBox != null) {
				owner.waitingBox.setVisibility(View.GONE);
			}
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				// result is dereferenced without a null check, so a state 0 reply must carry
				// content.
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
					// Success in 857 closes this screen.
					owner.finish();
				}

			}
		}
			break;
		// Same error codes as 857, but several codes carry different meanings here.
		case 858: {
			owner.setThread_flag(false);
			if (owner.waitingBox != null) {
				owner.waitingBox.setVisibility(View.GONE);
			}
			if (errType == 1) {
				Toast.makeText(owner.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 2) {
				Toast.makeText(owner.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (errType == 0) {
				if (result.equals("-6") || result.equals("-2")) {
					Toast.makeText(owner.mContext, "该红包不存在。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-8")) {
					Toast.makeText(owner.mContext, "请你先登记。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-7")) {
					Toast.makeText(owner.mContext, "该红包已开始了。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-4")) {
					Toast.makeText(owner.mContext, "还没到该红包的开始时间。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("-3")) {
					Toast.makeText(owner.mContext, "该红包已被抢完了。",
							Toast.LENGTH_SHORT).show();
				} else if (result.equals("0")) {
					final Intent intent = new Intent(owner,
							ScreenLockHbGameActivity.class);
					intent.putExtra("moneyType",
							owner.myglobal.firstValue);
					intent.putExtra("amount", owner.myglobal.secondValue);
					intent.putExtra("senderIdx",
							owner.myglobal.thirdValue);
					intent.putExtra("senderName",
							owner.myglobal.fourthValue);
					intent.putExtra("regIdx", owner.myglobal.fifthValue);
					intent.putExtra("productIdx",
							owner.myglobal.sixthValue);
					owner.startActivity(intent);
					owner.myglobal.firstValue = "";
					owner.myglobal.secondValue = "";
					owner.myglobal.thirdValue = "";
					owner.myglobal.fourthValue = "";
					owner.myglobal.fifthValue = "";
					owner.myglobal.sixthValue = "";
					owner.finish();
				}

			}
		}
			break;
		default:

		}
	}
}
