/*
 * Handles replies to the answer submission, message type 136, whose Bundle carries type, state and
 * content. Failures in state 1 or 2 show a toast. On state 0, content "0" with a positive reward
 * opens the money animation for request code 4, "-2" finishes the activity, and "-3" and "-100"
 * move on through openNextAction. Any other content, or "0" with no reward, offers a dialog to
 * rewatch the video or exit.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class VideoAnswerHandler extends Handler {

	final VideoAnswerActivity activity;

	VideoAnswerHandler(VideoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type, state;
		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		
		// Once the activity's context is gone, the busy flag is cleared and the reply is dropped.
		if(activity.mContext==null){
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		case 136: // video answer
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			// The busy flag is cleared before any branch, so every type 136 reply ends the pending
			// request.
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Any other state, or a null content, ends without a message.
			if (state == 0 && content != null) {
				if (content.equals("0")) {
					// Kind and coin are passed as strings; a reward of 50 becomes "50".
					String kind = activity.myglobal.rewardItem.getRewardType()
							+ "";
					String coin = activity.myglobal.rewardItem.getRewards()
							+ "";
					Intent intent;
					// A zero reward falls through to the rewatch dialog below.
					if (activity.myglobal.rewardItem.getRewards() > 0) {
						intent = new Intent(activity.mContext,
								MoneyAnimateActivity.class);
						intent.putExtra("kind", kind);
						intent.putExtra("coin", coin);
						activity.startActivityForResult(intent, 4);
						return;
					}
				} else if (content.equals("-2")) {
					Toast.makeText(activity.mContext, "你没看过该视频！",
							Toast.LENGTH_SHORT).show();
					activity.finish();
					return;
				} else if (content.equals("-3")) {
					Toast.makeText(activity.mContext, "您已经获得了梦想股！",
							Toast.LENGTH_SHORT).show();
					activity.openNextAction();
					return;
				} else if (content.equals("-100")) {
					Toast.makeText(activity.mContext,
							"您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT)
							.show();
					activity.openNextAction();
					return;
				}
				// no reward: offer to watch the video again
				AppUtils.showTwoButtonDialog(activity.mContext, "提示", "你没有细心观看视频，请重新观看。", "确定", "退出",
						new VideoPlayConfirmListener(this),
						new ExitVideoListener(this));

			}
			break;
		}
	}

}
