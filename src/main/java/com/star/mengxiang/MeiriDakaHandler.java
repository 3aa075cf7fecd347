/*
 * Handles the reply to the daily clock-in request (type 16). It hides the waiting box and clears
 * the thread flag, then acts on the state. State 1 shows a network error. State 2 means the user
 * has already clocked in today and moves on to the clock-in screen. State 0 either shows the
 * incomplete-profile notice for content "-100", or plays the reward animation when the reward is
 * positive. Every state 2 or state 0 path reaches goToDakaActivity, except the reward animation,
 * which is started for a result instead.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MeiriDakaHandler extends Handler {
    final meiridakaActivity activity;

    MeiriDakaHandler(meiridakaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String ret;
        int messageType = msg.getData().getInt("type");
        int errorCode = msg.getData().getInt("state");
        String code = msg.getData().getString("content");
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }
        switch (messageType) {
            case 16:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                // Repeats the null check from above, after the waiting box has already been
                // hidden.
                if (this.activity.mContext == null) {
                    return;
                }
                this.activity.setThread_flag(false);
                if (errorCode == 1) {
                    Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (errorCode == 2) {
                    Toast.makeText(this.activity, "今天您已经打卡！", Toast.LENGTH_SHORT).show();
                    this.activity.goToDakaActivity();
                    return;
                } else if (errorCode == 0) {
                    // The null check comes before equals, so a reply with no content falls through
                    // to the reward handling.
                    if (code != null && code.equals("-100")) {
                        ret = "您尚未完善实名信息及提现资料，请完善后进行挖矿。";
                        Toast.makeText(this.activity.mContext, ret, Toast.LENGTH_SHORT).show();
                        this.activity.goToDakaActivity();
                        return;
                    }
                    // The reward type and amount are turned into strings because they travel as
                    // the "kind" and "coin" extras.
                    String dreamDrop = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewardType())).toString();
                    String fiatDrop = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewards())).toString();
                    // Only a reward above 0.0 starts MoneyAnimateActivity. It is started for a
                    // result with request code 4, so the activity can recognise its return; a zero
                    // reward goes straight to goToDakaActivity.
                    if (this.activity.myglobal.rewardItem.getRewards() > 0.0d) {
                        Intent intent = new Intent(this.activity, MoneyAnimateActivity.class);
                        intent.putExtra("kind", dreamDrop);
                        intent.putExtra("coin", fiatDrop);
                        this.activity.startActivityForResult(intent, 4);
                        return;
                    }
                    this.activity.goToDakaActivity();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
