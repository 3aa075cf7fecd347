package org.selrivo.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.AppUtils;
import org.selrivo.items.SpChatItem;

/**
 * Handles API results for the lock screen. "type" selects the request, "state" is 0 for success
 * and 1 or 2 for failures, and "content" holds the result code or value.
 */
class NetworkResponseHandler extends Handler {
    final ScreenLockActivity activity;

    NetworkResponseHandler(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Flag for whether content is a real amount; it is cleared for error codes so the
        // broadcast sends zero.
        int amountFlag = 1;
        int msgType = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        // Once the activity has dropped its context, every message is ignored.
        if (activity.mContext != null) {
            switch (msgType) {
                case 124:
                    activity.vibrate();
                    activity.navigateAfterUnlock();
                    return;
                case 200:
                case 201:
                    activity.refreshBanner();
                    return;
                case 262:
                    if (state == 1) {
                        if (AppUtils.isNetworkConnected(activity.mContext)) {
                            activity.tipText.setText("\u6b63\u5728\u52aa\u529b\u6316\u77ff\u4e2d...");
                            return;
                        }
                        activity.tipText.setText("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5");
                        return;
                    } else if (state == 2) {
                        activity.tipText.setText("\u77ff\u6c60\u8fd0\u7b97\u5931\u8d25");
                        return;
                    } else if (state == 0) {
                        // Shared values on myglobal are read and then cleared to "", so the same
                        // response is not used twice.
                        activity.index = AppUtils.parseIntSafe(activity.myglobal.fifthValue);
                        activity.myglobal.fifthValue = "";
                        // Notices of one character or less hide the view; longer ones are repeated
                        // three times with spacing so the selected marquee scrolls continuously.
                        if (!AppUtils.isNotEmpty(activity.myglobal.fourthValue) || activity.myglobal.fourthValue.length() <= 1) {
                            activity.noticeText.setVisibility(View.GONE);
                        } else {
                            activity.noticeText.setVisibility(View.VISIBLE);
                            activity.noticeText.setText((new StringBuilder(String.valueOf(activity.myglobal.fourthValue))).append("      ").append(activity.myglobal.fourthValue).append("      ").append(activity.myglobal.fourthValue).toString());
                            activity.noticeText.setSelected(true);
                        }
                        // Two decimals for mdc and four for mxg, the same as in the broadcast
                        // below.
                        activity.mdcText.setText(AppUtils.padDecimals(activity.myglobal.currCost, 2));
                        activity.mxgText.setText(AppUtils.padDecimals(activity.myglobal.currMxgCost, 4));
                        // These result codes are checked before content is taken as a number; -100
                        // and -101 also set showLock to false.
                        if (content != null && content.equals("-2")) {
                            activity.tipText.setText("\u77ff\u6c60\u8fd0\u7b97\u5931\u8d25");
                            amountFlag = 0;
                        } else if (content != null && content.equals("-100")) {
                            activity.tipText.setText("\u672a\u5b8c\u5584\u4e2a\u4eba\u8d44\u6599");
                            activity.showLock = false;
                            amountFlag = 0;
                        } else if (content != null && content.equals("-101")) {
                            activity.tipText.setText("\u624b\u673a\u53f7\u672a\u7ed1\u5b9a");
                            activity.showLock = false;
                            amountFlag = 0;
                        } else {
                            if (activity.keyguardShown) {
                                activity.tipText.setText("");
                            } else {
                                activity.tipText.setText("");
                            }
                            // Zero, negative or unparsable amounts show as "0.00000".
                            if (AppUtils.parseDoubleSafe(content) <= 0.0D) {
                                activity.mineAmountText.setText("0.00000");
                            } else {
                                activity.mineAmountText.setText(AppUtils.normalizeNumberString(content));
                            }
                        }
                        // Broadcast only in this process through LocalBroadcastManager, so only
                        // receivers in this app get it.
                        Intent broadIntent = new Intent("com.star.mengxiang.action.notify.lock.action");
                        broadIntent.putExtra("mdc", AppUtils.padDecimals(activity.myglobal.currCost, 2));
                        broadIntent.putExtra("mxg", AppUtils.padDecimals(activity.myglobal.currMxgCost, 4));
                        if (amountFlag != 0) {
                            broadIntent.putExtra("amount", AppUtils.normalizeNumberString(content));
                        } else {
                            broadIntent.putExtra("amount", "0.00000");
                        }
                        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(broadIntent);
                        return;
                    }
                    break;
                case 264:
                    // Clears the busy flag before anything else so a new request can start even
                    // when this handler returns early.
                    activity.setThread_flag(false);
                    if (state == 0) {
                        if (activity.myglobal.backgroundList.size() > 0) {
                            activity.syncScreensaverDb();
                            activity.collectNewItems();
                            activity.loadNewBanner();
                        }
                        // The server value is in seconds; for example "5" gives a 5000 ms pager
                        // delay. The pending tick is removed first so only one loop keeps running.
                        ScreenLockActivity.screenLockDelay = 1000L * AppUtils.parseIntSafe(activity.myglobal.resultValue1);
                        activity.uiHandler.removeMessages(1000);
                        activity.uiHandler.sendEmptyMessageDelayed(1000, ScreenLockActivity.screenLockDelay);
                        activity.myglobal.resultValue1 = "";
                        activity.medalInfoJson = activity.myglobal.resultValue2;
                        activity.myglobal.resultValue2 = "";
                        activity.showMedals();
                        return;
                    }
                    break;
                case 850:
                    // Hides the spinner and clears the busy flag whether the request failed or
                    // succeeded.
                    if (activity.progressLayout != null)
                        activity.progressLayout.setVisibility(View.GONE);
                    activity.setThread_flag(false);
                    if (state == 1) {
                        Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Expects a JSON object in myglobal.firstValue; anything else makes the cast or the
                    // following get calls fail.
                    JSONObject chatInfoJson = (JSONObject) JSONValue.parse(activity.myglobal.firstValue);
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_alias", AppUtils.toStringSafe(chatInfoJson.get("alias")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_bgcolor", AppUtils.toStringSafe(chatInfoJson.get("bgcolor")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_level", AppUtils.toStringSafe(chatInfoJson.get("level")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_muteStatus", AppUtils.toStringSafe(chatInfoJson.get("muteStatus")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_muteTime", AppUtils.toStringSafe(chatInfoJson.get("muteTime")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_muteTerm", AppUtils.toStringSafe(chatInfoJson.get("muteTerm")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_times", AppUtils.toStringSafe(chatInfoJson.get("times")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_reports", AppUtils.toStringSafe(chatInfoJson.get("reports")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_ismore", AppUtils.toStringSafe(chatInfoJson.get("isMore")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_member_addr", AppUtils.toStringSafe(chatInfoJson.get("curAddr")));
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_member_remaintimes", AppUtils.toStringSafe(chatInfoJson.get("remainTimes")));
                    ArrayList<SpChatItem> inserts = new ArrayList<SpChatItem>();
                    String msgsJson = AppUtils.toStringSafe(chatInfoJson.get("msgs"));
                    // Bad msgs JSON is ignored, so the profile fields above are still saved and
                    // the chat opens with no messages.
                    try {
                        JSONArray msgsArray = (JSONArray) JSONValue.parseWithException(msgsJson);
                        if (msgsArray != null) {
                            for (int idx = 0; idx < msgsArray.size(); idx++) {
                                JSONObject currObj = (JSONObject) msgsArray.get(idx);
                                SpChatItem chatItem = new SpChatItem();
                                chatItem.populateFromJson(currObj);
                                inserts.add(chatItem);
                            }
                        }
                    } catch (ParseException e) {
                    }
                    AppUtils.insertChatMessages(activity.mContext, inserts);
                    Intent indIntent = new Intent(activity, ScreenLockChattingActivity.class);
                    // The list is placed in the intent before clear() below, so the chat screen
                    // still gets the messages.
                    indIntent.putParcelableArrayListExtra("lasgMsgs", inserts);
                    indIntent.putExtra("curMdc", activity.mdcText.getText().toString());
                    indIntent.putExtra("curMxg", activity.mxgText.getText().toString());
                    indIntent.putExtra("minAmount", activity.mineAmountText.getText().toString());
                    indIntent.putExtra("userMedalInfo", activity.medalInfoJson);
                    indIntent.putExtra("speedUpInfo", (int) activity.speedUp);
                    activity.startActivity(indIntent);
                    inserts.clear();
                    // Hides the lock content 100 ms after starting the chat, so the new activity
                    // is already launching.
                    postDelayed(new ResetFlagRunnable(this), 100L);
                    return;
            }
        }
    }
}
