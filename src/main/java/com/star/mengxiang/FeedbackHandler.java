/*
 * Handles two request results for the feedback screen, types 63 and 376. Both first hide the
 * waiting box and clear the thread flag. Both then show a toast on state 1 and a message dialog on
 * state 2. On state 0, type 63 shows a success dialog. Type 376 starts MoneyAnimateActivity with
 * request code 21, but only when the global reward item has rewards above zero. Unlike the other
 * handlers, this one has no null-context check.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class FeedbackHandler extends Handler {
    final yijianfankuiActivity activity;

    FeedbackHandler(yijianfankuiActivity yijianfankuiactivity)
    {
        super();
        activity = yijianfankuiactivity;
    }

    public void handleMessage(Message message)
    {
        int type, state;
        type= message.getData().getInt("type");
        state = message.getData().getInt("state");
        message.getData().getString("content");

        switch(type){
            default:
                break;
            case 63:
                // The waiting box and flag are reset before the outcome is handled, so a new
                // submission can start whatever the state. States outside 0 to 2 only get this
                // reset.
                if(activity.waitingBox != null){
                    activity.waitingBox.setVisibility(View.GONE);
                }

                activity.setThread_flag(false);
                if(state == 1)
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                else
                if(state == 2)
                    AppUtils.showMessageDialog(activity, "\u63D0\u793A", "\u63D0\u4EA4\u53CD\u9988\u5931\u8D25\uFF01");
                else
                if(state == 0)
                    AppUtils.showMessageDialog(activity, "\u63D0\u793A", "\u63D0\u4EA4\u6210\u529F\uFF01");
                break;
            case 376:

                if(activity.waitingBox != null){
                    activity.waitingBox.setVisibility(View.GONE);
                }

                activity.setThread_flag(false);
                // This case uses activity.mContext for the toast and intent, while case 63 uses
                // the activity itself.
                if(state == 1)
                    Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                else
                if(state == 2)
                    AppUtils.showMessageDialog(activity, "\u63D0\u793A", "\u63D0\u4EA4\u8BC4\u8BBA\u5931\u8D25\uFF01");
                else
                if(state == 0){
                    // Both values are turned into strings with String.valueOf before they go into
                    // the intent extras.
                    String rewardKind = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewardType())).toString();
                    String rewardCoin = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewards())).toString();
                    // A reward of zero or less shows nothing more after a successful submission.
                    if(activity.myglobal.rewardItem.getRewards()> 0){
                        Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
                        intent.putExtra("kind", rewardKind);
                        intent.putExtra("coin", rewardCoin);
                        activity.startActivityForResult(intent, 21);
                    }
                }
                break;
        }
    }
}
