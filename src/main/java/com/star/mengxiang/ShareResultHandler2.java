/*
 * Handles ApiRequest replies for the share screen, using the "type" and "state" values in the
 * message bundle. On state 0, types 261 and 506 send request 57 with the activity's
 * shareResultHandler. Case 57 then may start MoneyAnimateActivity and closes the screen. Case 831
 * reports the result of a post and sends a local update broadcast. Before request 57 is sent,
 * firstParam and secondParam on the shared global object must be filled, from shareCodes and from
 * callType.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ShareResultHandler2 extends Handler {
    final gridShareActivity activity;

    ShareResultHandler2(gridShareActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");

        // Without a context nothing can be shown, so only the thread flag is cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
            case 261:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                // Each state of 261 posts a notification through AppUtils. States 1 and 2 also
                // toast and close the screen.
                if (state == 1) {
                    AppUtils.showNotification(activity.mContext, 2000,
                            activity.getString(R.string.sharing),
                            activity.getString(R.string.share_failed));
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (state == 2) {
                    AppUtils.showNotification(activity.mContext, 2000,
                            activity.getString(R.string.sharing),
                            activity.getString(R.string.share_failed));
                    Toast.makeText(activity.mContext, "不能收取数据！",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (state == 0) {
                    AppUtils.showNotification(activity.mContext, 2000,
                            activity.getString(R.string.sharing),
                            activity.getString(R.string.share_completed));
                    ApiRequest other_api = new ApiRequest();
                    // The share code is found by offsetting callType by 5; for example, callType 2
                    // reads shareCodes[7]. shareCodes therefore needs more than callType + 5
                    // entries.
                    activity.myglobal.firstParam = activity.shareCodes[activity.callType + 5];
                    // secondParam groups call types: photo gives "1"; text, album and note give
                    // "3"; voice gives "5"; every other type gives "0".
                    if (activity.callType == gridShareActivity.TYPE_PHOTO) {
                        activity.myglobal.secondParam = "1";
                    } else if (activity.callType == gridShareActivity.TYPE_TEXT
                            || activity.callType == gridShareActivity.TYPE_ALBUM
                            || activity.callType == gridShareActivity.TYPE_NOTE) {
                        activity.myglobal.secondParam = "3";
                    } else if (activity.callType == gridShareActivity.TYPE_VOICE) {
                        activity.myglobal.secondParam = "5";
                    } else {
                        activity.myglobal.secondParam = "0";
                    }

                    RequestParams param = new RequestParams();
                    param.put("title", activity.title);
                    param.put("content", activity.content);
                    param.put("imagePath", activity.imageUrl);
                    param.put("url", activity.linkUrl);

                    other_api.request(activity.mContext, 57, param,
                            activity.shareResultHandler);
                    // The waiting box, hidden at the top of this case, is shown again while
                    // request 57 runs.
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Type 831 resets the wait state and always finishes the screen, whatever the state or
            // content.
            case 831:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity, "不能收取数据！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // A content of "-2" gets its own long toast and no broadcast. Any other
                    // content counts as success.
                    if (content.equals("-2")) {
                        Toast.makeText(activity.mContext, "挖矿算力已被您消耗光了！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "分享到汇长圈成功了！", Toast.LENGTH_SHORT)
                                .show();
                        {
                            String tempString = activity.myglobal.firstValue;
                            // firstValue is emptied before the broadcast, so later readers of the
                            // global object find an empty value.
                            activity.myglobal.firstValue = "";
                            // The local broadcast reaches only receivers inside this app that are
                            // registered for this action.
                            LocalBroadcastManager
                                    .getInstance(activity.mContext)
                                    .sendBroadcast(
                                            new Intent(
                                                    "com.star.mengxiang.action.update.action"));
                        }
                    }
                }
                activity.finish();
                break;
            case 506:
                // The flag is cleared first, so a ShareTimeoutTask that runs later will not finish
                // the screen again.
                activity.returnedFromFriendSelect = false;
                if (state == 0) {
                    // These four call types finish on success without sending request 57.
                    if (activity.callType == gridShareActivity.TYPE_PROJECT
                            || activity.callType == gridShareActivity.TYPE_STORY
                            || activity.callType == gridShareActivity.TYPE_SCHOOL
                            || activity.callType == gridShareActivity.TYPE_CHECKIN_ALT) {
                        activity.finish();
                    } else if (activity.callType == gridShareActivity.TYPE_VIDEO_ITEM) {
                        // For video items, content is handed back to the caller as the platName
                        // extra with RESULT_OK.
                        Intent data = new Intent();
                        data.putExtra("platName", content);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    } else {
                        ApiRequest other_api = new ApiRequest();
                        // Unlike case 261, the share code here is indexed by selectedTarget from
                        // ShareHandler, not by callType + 5.
                        activity.myglobal.firstParam = activity.shareCodes[activity.selectedTarget];

                        if (activity.callType == gridShareActivity.TYPE_PHOTO) {
                            activity.myglobal.secondParam = "1";
                        } else if (activity.callType == gridShareActivity.TYPE_TEXT
                                || activity.callType == gridShareActivity.TYPE_ALBUM
                                || activity.callType == gridShareActivity.TYPE_NOTE) {
                            activity.myglobal.secondParam = "3";
                        } else if (activity.callType == gridShareActivity.TYPE_VOICE) {
                            activity.myglobal.secondParam = "5";
                        } else {
                            activity.myglobal.secondParam = "0";
                        }

                        RequestParams param = new RequestParams();
                        param.put("title", activity.title);
                        param.put("content", activity.content);
                        param.put("imagePath", activity.imageUrl);
                        param.put("url", activity.linkUrl);

                        other_api.request(activity.mContext, 57, param,
                                activity.shareResultHandler);
                        if (activity.waitingBox != null) {
                            activity.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (state == 1) {
                    activity.finish();
                } else if (state == 2) {
                    activity.finish();
                }

                break;
            case 57:
                // Type 57 is the last step, and every state finishes the screen except content
                // "-100". That case's break leaves the switch before finish(), so the screen stays
                // open.
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    if (content!=null && content.equals("-100")) {
                        Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。",
                                Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // Reward type and amount become strings for the extras. The animation
                        // starts only when rewards is above 0; a value of 0 just finishes the
                        // screen.
                        String kind = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewardType()))
                                .toString();
                        String coin = new StringBuilder(String.valueOf(activity.myglobal.rewardItem.getRewards()))
                                .toString();
                        if (activity.myglobal.rewardItem.getRewards() > 0) {
                            Intent nextIntent = new Intent(activity.mContext,
                                    MoneyAnimateActivity.class);
                            nextIntent.putExtra("kind", kind);
                            nextIntent.putExtra("coin", coin);
                            // 启动动画布
                            activity.startActivity(nextIntent);
                        }
                    }
                }
                activity.finish();
                break;
        }
    }
}
