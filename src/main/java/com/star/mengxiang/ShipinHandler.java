/*
 * Handles API replies posted back to shipinActivity, reading type, state and content from the
 * message bundle. Type 13 reports its outcome, may open tinghekanActivity, and always finishes the
 * screen. Type 15 is the reward result after a video and may move the advert between the two
 * member lists and open MoneyAnimateActivity. Type 135 decides whether VideoAnswerActivity may
 * open for the advert. Types 15 and 135 first hide the waiting overlay and clear the activity's
 * started flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.AdvertDetailItem;

class ShipinHandler extends Handler {
	final shipinActivity activity;

	ShipinHandler(shipinActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Missing keys read as 0 and null, so a bundle without a state is treated like state 0.
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		Intent intent;
		String gameCoin;
		String gameKind;
		switch (type) {
		case 13:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				intent = new Intent(activity.mContext,
						tinghekanActivity.class);
				activity.startActivity(intent);
			}
			// The screen finishes in every state, after any toast or navigation.
			activity.finish();
			break;
		case 15:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.started = false;
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
					Toast.LENGTH_SHORT).show();
				// On a network error the screen closes without the limit dialog.
				activity.finish();
				break;
			} else if ((state == 0) && (content != null)) {
				if (content.equals("0")) {
					gameKind = String.valueOf(activity.myglobal.rewardItem.getRewardType());
					gameCoin = String.valueOf(activity.myglobal.rewardItem.getRewards());
					// Only a positive reward counts; getRewards() of 0.0 skips the animation and
					// ends at the limit dialog.
					if (activity.myglobal.rewardItem.getRewards() > 0.0D) {
						// For callType 0 the advert at position is taken from memberList, gets one
						// more read and loses its reward, then is moved to the end of memberList2;
						// position must still be a valid index in memberList.
						if (activity.callType == 0) {
							AdvertDetailItem advert = (AdvertDetailItem) activity.myglobal.memberList
									.get(activity.position);
							advert.addReadCount(1);
							advert.setCanReward(false);
							activity.myglobal.memberList
									.remove(activity.position);
							activity.myglobal.memberList2.add(advert);
						};
						intent = new Intent(activity.mContext,
								MoneyAnimateActivity.class);
						intent.putExtra("kind", gameKind);
						intent.putExtra("coin", gameCoin);
						intent.putExtra("header", 0);
						activity.startActivityForResult(intent, 21);
						// The locally held advert log count is raised by one for each reward
						// shown.
						activity.myglobal.memberInfo.setAdvertLogCount(1 + activity.myglobal.memberInfo.getAdvertLogCount());
						break;
					}
				} else if (content.equals("-3")) {
					if (activity.callType == 0) {
						activity.finish();
						break;
					}
				} else if (content.equals("-100")) {
					if (activity.callType == 0) {
						Toast.makeText(activity.mContext,
								"您尚未完善实名信息及提现资料，请完善后进行挖矿。",
								Toast.LENGTH_SHORT).show();
						activity.openNextAction();
						break;
					}
				} else if (content.equals("-2")) {
					activity.openNextAction();
					break;
				}
			}
			// Reached by state 2, by state 0 with null content, by unmatched content codes and by
			// the fall-throughs above; the dialog shows the daily limit, and its button finishes
			// the screen through ErrorDialogFinishListener.
			AppUtils.showConfirmDialog(
					activity.mContext,
					"提示",
					"您的算力每天有"
							+ activity.myglobal.memberInfo.getAdvertLimitCount()
							+ "次挖出梦想股的机会。",
					"确定", new ErrorDialogFinishListener(this));
			break;
		case 135:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.started = false;
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误。请检查网络设置。",
					Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
					Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				if ((content != null) && (content.equals("-2"))) {
					Toast.makeText(activity.mContext, "你没看过该视频！",
						Toast.LENGTH_SHORT).show();
				} else if ((content != null) && (content.equals("-3"))) {
					Toast.makeText(activity.mContext, "您已经获得了奖励！",
						Toast.LENGTH_SHORT).show();
				} else if (((content != null) && (content.equals("-4")))
						|| (activity.myglobal.questionList.size() == 0)) {
					Toast.makeText(activity.mContext, "问题还没准备！",
						Toast.LENGTH_SHORT).show();
				} else if ((content != null) && (content.equals("-5"))) {
					Toast.makeText(activity.mContext, "只允许会员看该视频！",
						Toast.LENGTH_SHORT).show();
				} else {
					// Any other content, including null when questions exist, is passed to
					// VideoAnswerActivity with the advert and video details.
					intent = new Intent(activity.mContext,
							VideoAnswerActivity.class);
					intent.putExtra("advertIdx", activity.myglobal.advertItem.getAdvertIdx());
					intent.putExtra("position", activity.position);
					intent.putExtra("content", content);
					intent.putExtra("call_type", activity.callType);
					intent.putExtra("title", activity.title);
					intent.putExtra("url", activity.url);
					activity.startActivity(intent);
				}
			}
			// Finishes in every state, so a started VideoAnswerActivity takes this screen's place.
			activity.finish();
			break;
		}
	}

}
