/*
 * Reacts to messages for the fruit-match slot screen, branching on the integer "type" in each
 * message's data bundle and reading or writing matchFruitActivity fields. A spin reply stores the
 * state and content, waits out the minimum spin time by re-posting itself, then sets the three
 * reel stop counts and the stopping flag. The other types refresh the scrolling state text, swap
 * in new banners and repeat request 102, finish a round, show prompts or start a spin. Every
 * branch runs on the Looper this Handler is bound to, so the 300 ms sleep pauses that thread.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class MatchFruitHandler extends Handler {
    final matchFruitActivity activity;

    MatchFruitHandler(matchFruitActivity matchActivity) {
        this.activity = matchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The type is stored in lastInputX before branching, so that field holds the type of the
        // latest message, even one with no matching case.
        activity.lastInputX = msg.getData().getInt("type");
        switch (activity.lastInputX) {
            // Spin result: the three reel stop counts are chosen from the state code, then
            // stopping is set.
            case 96:
                activity.resultCode = msg.getData().getInt("state");
                activity.responseMessage = msg.getData().getString("content");
                activity.lastTickTime = System.currentTimeMillis();
                // keep the reels spinning for at least three seconds: the reply comes back to this
                // handler once they are up, so the main thread is not held meanwhile
                if (activity.lastTickTime - activity.spinStartTime < 3000L) {
                    // Message.obtain(msg) copies the message because the original is recycled once
                    // handleMessage returns; a reply 1200 ms into the spin is re-posted after 1800
                    // ms, and the copy passes this check when it comes back.
                    sendMessageDelayed(Message.obtain(msg), 3000L - (activity.lastTickTime - activity.spinStartTime));
                    return;
                }
                // Codes 1 and 2 give fixed stops (1,3,5 and 2,3,4); any code other than 0, 1 or 2
                // falls to the last branch and gets 0,3,2.
                if (activity.resultCode == 1) {
                    activity.reelStopCounts[0] = 1;
                    activity.reelStopCounts[1] = 3;
                    activity.reelStopCounts[2] = 5;
                    activity.stopping = true;
                    return;
                } else if (activity.resultCode == 2) {
                    activity.reelStopCounts[0] = 2;
                    activity.reelStopCounts[1] = 3;
                    activity.reelStopCounts[2] = 4;
                    activity.stopping = true;
                    return;
                } else if (activity.resultCode == 0) {
                    // With code 0, a lotteryState status of "0" gives the same 0,3,2 stops as an
                    // unknown code; any other status takes the stops from the lottery positions.
                    if (activity.app.lotteryState.getStatus().equals("0")) {
                        activity.reelStopCounts[0] = 0;
                        activity.reelStopCounts[1] = 3;
                        activity.reelStopCounts[2] = 2;
                    } else {
                        // Positions are shifted down by one, so positions 3, 1, 2 become stop
                        // counts 2, 0, 1.
                        activity.reelStopCounts[0] = activity.app.lotteryState.getPosition1() - 1;
                        activity.reelStopCounts[1] = activity.app.lotteryState.getPosition2() - 1;
                        activity.reelStopCounts[2] = activity.app.lotteryState.getPosition3() - 1;
                    }
                    activity.stopping = true;
                    return;
                } else {
                    activity.reelStopCounts[0] = 0;
                    activity.reelStopCounts[1] = 3;
                    activity.reelStopCounts[2] = 2;
                    activity.stopping = true;
                    return;
                }
            case 102:
                // Repeats gameString three times with wide gaps, then selects the TextView, which
                // a TextView set to marquee ellipsizing needs before it scrolls.
                activity.stateText.setText(new StringBuilder(String.valueOf(activity.app.gameString)).append("             ").append(activity.app.gameString).append("             ").append(activity.app.gameString).append("             ").toString());
                activity.stateText.setSelected(true);
                return;
            case 123:
                // Banners are replaced only when the last stored resultCode is 0 and the app holds
                // new ones; the app list is emptied after copying, so the same batch is not
                // applied again. Either way request 102 follows with firstParam "4".
                if (activity.resultCode == 0 && activity.app.bannerList.size() > 0) {
                    activity.banners.clear();
                    activity.banners.addAll(activity.app.bannerList);
                    activity.app.bannerList.clear();
                    activity.initBanners();
                }
                activity.app.firstParam = "4";
                new ApiRequest().request(activity, 102, null, activity.handler);
                return;
            case 200:
                // The sleep comes before the two sounds stop and handleResult runs.
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.bgNoiseSound.stop();
                activity.keyClickSound.stop();
                activity.handleResult();
                return;
            case 201:
                Toast.makeText(activity, "\u8bf7\u9009\u62e9BET!", Toast.LENGTH_SHORT).show();
                return;
            case 202:
                AppUtils.showMessageDialog(activity, "\u63d0\u793a", "\u60a8\u4eca\u5929\u7684\u6e38\u620f\u6b21\u6570\u5df2\u7ecf\u7528\u5b8c\u54af\uff0c\u660e\u5929\u518d\u6765\u5427\uff01");
                return;
            case 203:
                // The positive button gets an ExitDialogListener2 and the negative a
                // ContinueDialogListener, each built with this handler.
                new AlertDialog.Builder(activity).setMessage("\u60a8\u7684\u68a6\u60f3\u5e01\u4e0d\u8db3\uff0c\u60a8\u53ef\u4ee5\u53c2\u52a0\u6d3b\u52a8\u83b7\u5f97\u68a6\u60f3\u5e01").setPositiveButton("\u53c2\u52a0\u6d3b\u52a8", new ExitDialogListener2(this)).setNegativeButton("\u53d6\u6d88", new ContinueDialogListener(this)).create().show();
                return;
            case 204:
                activity.startSpin();
                return;
            case 205:
                // Same follow-up request as the banner case, without the banner swap.
                activity.app.firstParam = "4";
                new ApiRequest().request(activity, 102, null, activity.handler);
                return;
            default:
                return;
        }
    }
}
