/*
 * Handles the results of the box game's requests on the main thread. Case 524 opens
 * extractMDCActivity with three amounts parsed from shared global values. Case 55 is the result of
 * opening a box: it is held back until two seconds after startTime, then counted against the day's
 * plays and applied from the lottery state. Case 2 shows the selected box as opened. As in the
 * other handlers, the bundle carries type, state and content, and a null context drops the
 * message.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class KaixiangziHandler extends Handler {
    final KaixiangziActivity activity;

    KaixiangziHandler(final KaixiangziActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type;
        int status;
        String s;
        type = msg.getData().getInt("type");
        status = msg.getData().getInt("state");
        s = msg.getData().getString("content");

        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
            case 524:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);
                if (status == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {

                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (status == 0) {

                    Intent intent = new Intent(activity.mContext, extractMDCActivity.class);
                    intent.putExtra("highAmount", AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));
                    intent.putExtra("lowAmount", AppUtils.parseDoubleSafe(activity.myglobal.sixthValue));
                    intent.putExtra("oneAmount", AppUtils.parseDoubleSafe(activity.myglobal.seventhValue));
                    activity.startActivity(intent);
                }
                break;
            case 55:
                /*
                 * Make sure at least 2 seconds have passed since the start
                 * before showing the result.
                 */
                activity.lastOpenTime = System.currentTimeMillis();

                // The reply comes back to this handler once the 2 seconds are up, so the main
                // thread is not held meanwhile. Example: a reply after 500 ms is handled 1500 ms
                // later.
                long diff = activity.lastOpenTime - activity.startTime;
                if (diff < 2000) {
                    // Message.obtain(msg) posts a copy, since the looper recycles the message
                    // being handled once this method returns. When the copy arrives, diff is
                    // measured again and, unless startTime has changed meanwhile, is at least
                    // 2000, so it is handled normally.
                    sendMessageDelayed(Message.obtain(msg), 2000 - diff);
                    break;
                }

                // Failures restore the boxes and refresh the remaining count without raising the
                // used count.
                if (status == 1) {
                    if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                    activity.resetBoxes();
                    activity.updateRemainCount();
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                    activity.resetBoxes();
                    activity.updateRemainCount();
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (status == 0) {

                    // Code -100 returns early, hiding the waiting box and resetting the boxes, with
                    // the used count unchanged.
                    if (s != null && s.equals("-100")) {
                        if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                        activity.resetBoxes();
                        Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Index 1 of limitConfigs is the entry this game counts against, and each reply
                    // increases its used count by one.
                    activity.myglobal.limitConfigs.get(1).setLogCount(
                            activity.myglobal.limitConfigs.get(1).getLogCount() + 1);
                    // Lottery status "0" is handled as out of plays: the remaining count is forced
                    // to 0 before the display is refreshed.
                    if (activity.myglobal.lotteryState.getStatus().equals("0")) {
                        activity.myglobal.limitConfigs.get(1).setRemainCount(0);
                        if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                        activity.playSound(1);
                        activity.updateRemainCount();
                        activity.resetBoxes();

                        Toast.makeText(activity, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();

                    } else if (activity.myglobal.lotteryState.getStatus().equals("2")) {

                        // Both reward strings empty counts as no prize; the no-prize toast appears
                        // only once the remaining count is below 1.
                        if (activity.myglobal.lotteryState.getRewardBeans().equals("") && activity.myglobal.lotteryState.getRewardIntegral().equals("")) {
                            activity.playSound(1);
                            activity.updateRemainCount();
                            activity.resetBoxes();

                            if (activity.myglobal.limitConfigs.get(1).getRemainCount() < 1) {
                                Toast.makeText(activity, "很遗憾没有中奖，继续努力！\n" +
                                        "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intent intent = new Intent(activity, MoneyAnimateActivity.class);
                            // Beans win over integral: kind "0" with the integral amount is sent
                            // only when beans are empty, otherwise kind "3" with the beans, and
                            // beans of 5000 or more, e.g. "6000", also trigger a screen capture.
                            if (activity.myglobal.lotteryState.getRewardBeans().equals("")) {
                                intent.putExtra("kind", "0");
                                intent.putExtra("coin", activity.myglobal.lotteryState.getRewardIntegral());
                            } else {
                                intent.putExtra("kind", "3");
                                intent.putExtra("coin", activity.myglobal.lotteryState.getRewardBeans());
                                if (AppUtils.parseIntSafe(activity.myglobal.lotteryState.getRewardBeans()) >= 5000) {
                                    activity.captureScreen();
                                }
                            }

                            // memberIdx is dereferenced here without a null check.
                            if (activity.myglobal.memberIdx.equals("1")) {
                                activity.captureScreen();
                                intent.putExtra("sharing", 1);
                            } else {
                                intent.putExtra("sharing", 0);
                            }
                            // The boxes are not reset on this path; the remaining count is
                            // refreshed after the reward screen is launched.
                            activity.startActivityForResult(intent, 21);

                            activity.updateRemainCount();
                        }
                        if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                    } else {
                        // Any other lottery status is handled like the no-prize case.
                        if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                        activity.playSound(1);
                        activity.updateRemainCount();
                        activity.resetBoxes();

                        if (activity.myglobal.limitConfigs.get(1).getRemainCount() < 1) {
                            Toast.makeText(activity, "很遗憾没有中奖，继续努力！\n" +
                                    "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Status values other than 0, 1 and 2 only restore the screen, with no toast
                    // and no count change.
                    if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                    activity.playSound(1);
                    activity.updateRemainCount();
                    activity.resetBoxes();
                }

                break;
            case 2:
                // selectedBox must be a valid index into boxImages.
                activity.boxImages[activity.selectedBox].setBackgroundResource(R.drawable.game_box_open);
                break;
        }
    }
}
