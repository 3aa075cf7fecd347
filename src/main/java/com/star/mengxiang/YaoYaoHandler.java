/*
 * Drives a timed draw on the activity. Message 54 stores the server state and content, then posts
 * a delayed runnable that calls sendResultType(203). Type 203 stops the coin animation and sound
 * and acts on the stored outcome: a network error, an incomplete profile, no plays left, a win
 * that opens the money animation, or a loss. Message 524 handles a separate request whose success
 * opens the extraction screen with three amounts from the shared global.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class YaoYaoHandler extends Handler {

	final YaoYaoActivity activity;

	YaoYaoHandler(YaoYaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type, state;
		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		switch (type) {
		case 54:
			activity.gameMode = state;
			activity.pendingTag = content;

			// A reply 1200 ms after rollStartTime waits another 1800 ms; a reply more than 3
			// seconds later gives a negative delay, which Handler treats as zero.
			activity.stopTime = System.currentTimeMillis();
			// show the result no earlier than 3 seconds after rolling started
			activity.handler
					.postDelayed(
							new YaoYaoDelayRunnable(this),
							3000 - (activity.stopTime - activity.rollStartTime));
			break;
			

		case 203: // Select result
			activity.coinView.clearAnimation();
			// The player is stopped, released and nulled only while it is playing, so a later 203
			// finds it null and skips this.
			if (activity.rollPlayer != null && activity.rollPlayer.isPlaying()) {
				activity.rollPlayer.stop();
				activity.rollPlayer.release();
				activity.rollPlayer = null;
			}
			Intent intent = null;

			// gameMode holds the state saved by message 54: 1 and 2 are failures and 0 is a reply
			// to evaluate; any other value only stops the animation.
			if (activity.gameMode == 1) {
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
						.show();
				activity.setThread_flag(false);
			} else if (activity.gameMode == 2) {
				Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
				activity.setThread_flag(false);
			} else if (activity.gameMode == 0) {
				// Content "-100" ends the draw before the log count is incremented, so it is not
				// counted.
				if (activity.pendingTag != null
						&& activity.pendingTag.equals("-100")) {
					Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。",
							Toast.LENGTH_SHORT).show();
					activity.setThread_flag(false);
					break;
				}
				// Each evaluated draw adds one to the first limit config's log count, for example
				// 2 becomes 3.
				activity.myglobal.limitConfigs.get(0).setLogCount(
						activity.myglobal.limitConfigs.get(0).getLogCount() + 1);

				// Status "0" forces the remaining count to 0 and ends the draw with a toast.
				if (activity.myglobal.lotteryState.getStatus().equals("0")) {
					activity.myglobal.limitConfigs.get(0).setRemainCount(
							Integer.valueOf(0));
					Toast.makeText(activity,
							"您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT)
							.show();

					activity.setThread_flag(false);
					break;
				}
				else if (activity.myglobal.lotteryState.getStatus().equals("2")) // win
				{
					activity.hideRollingViews();

					// A win where both reward strings are empty ends without any animation.
					if (!activity.myglobal.lotteryState.getRewardBeans().equals("") ||
							!activity.myglobal.lotteryState.getRewardIntegral().equals("")) {
						// Integral is shown as kind "0" only when beans are empty; when beans are
						// set they take precedence as kind "3", and a value of 5000 or more also
						// captures the screen.
						if (activity.myglobal.lotteryState.getRewardBeans().equals("")) {
							intent = new Intent(activity,
									MoneyAnimateActivity.class);
							intent.putExtra("kind", "0");
							intent.putExtra("coin", activity.myglobal.lotteryState
									.getRewardIntegral());
						} else {
							intent = new Intent(activity,
									MoneyAnimateActivity.class);
							intent.putExtra("kind", "3");
							intent.putExtra("coin", activity.myglobal.lotteryState
									.getRewardBeans());
							if (AppUtils.parseIntSafe(activity.myglobal.lotteryState.getRewardBeans()) >= 5000) {
								activity.captureScreen();
							}
						}
						if (activity.myglobal.memberIdx.equals("1")) {
							intent.putExtra("sharing", 1);
						} else {
							intent.putExtra("sharing", 0);
						}
						// The animation starts with request code 21, and on this path the busy
						// flag stays set.
						activity.startActivityForResult(intent, 21);
					} else {
						activity.setThread_flag(false);
						break;
					}
				}
				else // no prize
				{
					// On a loss the busy flag is cleared in both branches; the extra toast appears
					// only when fewer than 1 play remains.
					if (activity.myglobal.limitConfigs.get(0)
							.getRemainCount() < 1) {
						activity.setThread_flag(false);

						Toast.makeText(
								activity,
								"很遗憾没有中奖，继续努力！\n您今天的游戏次数已经用完咯，明天再来吧！",
								Toast.LENGTH_SHORT).show();

						break;
					}
					activity.setThread_flag(false);
				}
			}
			break;
		case 524:
			// States 1 and 2 show error toasts; only state 0 opens the extraction screen.
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (state == 0) {
				// The three amounts are parsed from the global's fifth, sixth and seventh values
				// and passed as doubles.
				Intent extractIntent = new Intent(activity.mContext,
						extractMDCActivity.class);
				extractIntent.putExtra("highAmount",
						AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));
				extractIntent.putExtra("lowAmount",
						AppUtils.parseDoubleSafe(activity.myglobal.sixthValue));
				extractIntent.putExtra("oneAmount",
						AppUtils.parseDoubleSafe(activity.myglobal.seventhValue));
				activity.startActivity(extractIntent);
			}
			break;
		}
	}

}
