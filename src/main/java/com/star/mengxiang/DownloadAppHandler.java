/*
 * Handles the type 51 reply that PackageInstallReceiver requests after an install. On state 0 it
 * marks the member info flagged, then picks what to show. If the primary reward is above zero, it
 * starts MoneyAnimateActivity with request code 21. Otherwise, if the task reward is above zero,
 * it starts it with request code 22. If neither is positive it finishes the activity. Any non-zero
 * state also finishes the activity. Other message types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class DownloadAppHandler extends Handler {
    final xiazaiyingyongActivity activity;

    DownloadAppHandler(xiazaiyingyongActivity xiazaiyingyongactivity)
    {
        super();
        activity = xiazaiyingyongactivity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        message.getData().getString("content");
        message.getData().getInt("index");
        message.getData().getInt("position");

        switch(i){
            case 51:
                if(j == 0){
                    // The reward type is turned into a string so it can be compared with the task
                    // reward type, which is turned into a string the same way.
                    String kind = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewardType())).toString();
                    String coin = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewards())).toString();
                    // The flag is set on every success, even when no reward animation follows.
                    activity.myglobal.memberInfo.setFlagged("1");
                    if(activity.myglobal.rewardItem.getRewards()> 0){
                        Intent intent = new Intent(activity, MoneyAnimateActivity.class);
                        intent.putExtra("kind", kind);
                        // same kind for both rewards: show them as one sum
                        if(kind.equals(activity.myglobal.rewardItem.getTaskRewardType() + ""))
                            intent.putExtra("coin", Double.toString(activity.myglobal.rewardItem.getRewards()+activity.myglobal.rewardItem.getTaskRewards()));
                        else
                            intent.putExtra("coin", coin);
                        // Request code 21 marks the primary-reward animation, and 22 marks the
                        // case where only the task reward is shown.
                        activity.startActivityForResult(intent, 21);
                    }
                    else if(activity.myglobal.rewardItem.getTaskRewards()> 0){
                        Intent intent = new Intent(activity, MoneyAnimateActivity.class);
                        intent.putExtra("kind", new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getTaskRewardType())).toString());
                        intent.putExtra("coin", new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getTaskRewards())).toString());
                        activity.startActivityForResult(intent, 22);
                    }
                    else
                        activity.finish();
                }
                else
                    activity.finish();
                break;
            default:
                break;
        }
    }
}
