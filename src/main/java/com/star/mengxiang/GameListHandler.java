/*
 * Turns ApiRequest replies for the game list activity into the next step, using the "type" and
 * "state" values in the message bundle. State 0 leads on: some types open a game activity, and
 * some chain a further request through the same handler (302 to 300, 303 to 305, 250 to 252, and
 * 369 for game 12 to 103). Type 123 refreshes the banners. States 1 and 2 show a toast. Ending a
 * chain hides the waiting box and clears the thread flag, which the item click listener checks
 * before sending, so taps are ignored while a chain is running.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.ApiRequest;

class GameListHandler extends Handler {
    final gamelistActivity activity;

    GameListHandler(gamelistActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");

        // Without a context no toast or activity can be shown, so only the thread flag is cleared;
        // this keeps later taps from being blocked forever.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        // A type with no case is ignored, leaving the waiting box and the thread flag exactly as
        // they were.
        switch (type) {
            // Type 300 ends the 302 chain. The waiting box and flag are reset before state is
            // read, so any state, including one outside 0 to 2, frees the list.
            case 300:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent nextIntent = new Intent(activity.mContext,
                            GoldMinerActivity.class);
                    activity.startActivity(nextIntent);
                }
                break;
            // Type 302 is a middle step. Only states 1 and 2 reset the waiting box and flag. On
            // state 0 both stay set while request 300 runs, and case 300 resets them.
            case 302:
                if (state == 1) {
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    new ApiRequest().request(activity.mContext, 300, null,
                            activity.handler);
                }
                break;
            // Type 303 has the same shape as 302 but goes on to request 305, which case 305
            // answers by opening elsbActivity.
            case 303:
                if (state == 1) {
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    activity.setThread_flag(false);
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    new ApiRequest().request(activity.mContext, 305, null,
                            activity.handler);
                }
                break;
            case 305:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent nextIntent = new Intent(activity.mContext,
                            elsbActivity.class);
                    activity.startActivity(nextIntent);
                }
                break;
            // Type 103 ends the chain that case 369 starts for game 12, and opens luckActivity on
            // state 0.
            case 103:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent nextIntent = new Intent(activity.mContext,
                            luckActivity.class);
                    activity.startActivity(nextIntent);
                }
                break;
            // Type 123 resets the waiting state in every outcome before looking at state.
            case 123:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // An empty global list leaves the current banners in place. The global list is
                    // cleared after the copy, so a later 123 reply with no new banners does not
                    // add the same items again.
                    if (activity.myglobal.bannerList.size() > 0) {
                        activity.bannerItems.clear();
                        activity.bannerItems.addAll(activity.myglobal.bannerList);
                        activity.myglobal.bannerList.clear();
                        activity.setupBanner();
                    }
                }
                break;
            // Type 369 is the shared first step for games 8 to 12. selectedGame, set by the click
            // listener before it sends the request, picks the target screen.
            case 369:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // 跳转到游戏页面
                    Intent nextIntent;
                    // Games 8 to 11 open their activity directly. A selectedGame outside 8 to 12
                    // opens nothing, and the flag has already been cleared above.
                    if (activity.selectedGame == 8) {
                        nextIntent = new Intent(activity.mContext,
                                YaoYaoActivity.class);
                        activity.startActivity(nextIntent);
                    } else if (activity.selectedGame == 9) {
                        nextIntent = new Intent(activity.mContext,
                                KaixiangziActivity.class);
                        activity.startActivity(nextIntent);
                    } else if (activity.selectedGame == 10) {
                        nextIntent = new Intent(activity.mContext,
                                fruitActivity.class);
                        activity.startActivity(nextIntent);
                    } else if (activity.selectedGame == 11) {
                        nextIntent = new Intent(activity.mContext,
                                matchFruitActivity.class);
                        activity.startActivity(nextIntent);
                    } else if (activity.selectedGame == 12) {
                        // Game 12 needs one more request, so the flag and waiting box are raised
                        // again just after being reset above; case 103 resets them later.
                        activity.setThread_flag(true);
                        new ApiRequest().request(activity.mContext, 103, null,
                                activity.handler);
                        if (activity.waitingBox != null) {
                            activity.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }

                }
                break;
            // Type 250 treats every state except 1, including 2, as success and goes on to request
            // 252. The waiting box and flag stay up until case 252 runs.
            case 250:
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    activity.setThread_flag(false);
                } else {
                    new ApiRequest().request(activity.mContext, 252, null,
                            activity.handler);
                }
                break;
            // Type 252 ends the 250 chain. Any state except 1 opens iqtestStartActivity, for
            // example state 2 does.
            case 252:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent nextIntent = new Intent(activity.mContext,
                            iqtestStartActivity.class);
                    activity.startActivity(nextIntent);
                }
                break;
        }
    }
}
