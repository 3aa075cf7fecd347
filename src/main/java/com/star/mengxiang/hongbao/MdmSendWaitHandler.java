/*
 * Handles network replies for the red-packet wait screen, reading type, state and content from the
 * message's data bundle. State 1 and 2 show error toasts; state 0 is a reply to act on. Type 808
 * fills logItem from the JSON held in the shared global's firstValue, copies it into connectItem
 * and shows the connected view. Type 810 fills connectItem, then shows it for content "1" or
 * schedules a DelayedRetryTask for content "0". That task calls requestConnect again, giving a
 * one-second polling loop until the reply changes.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class MdmSendWaitHandler extends Handler {
    final hbMdmSendWaitActivity activity;

    MdmSendWaitHandler(hbMdmSendWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int status = msg.getData().getInt("state");
        String code = msg.getData().getString("content");

        // Without a context no toast or view can be shown, so the message is dropped after the
        // thread flag is cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
        case 808:
            // The waiting box is hidden before the state is checked, so it disappears on failure
            // as well as on success.
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            if (activity.mContext == null) {
                return;
            }
            activity.setThread_flag(false);
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                // The JSON comes from the shared global, not from the message, so firstValue must
                // already hold the reply when state 0 arrives; JSONValue.parse returns null for
                // text it cannot parse.
                String tplData = activity.myglobal.firstValue;
                JSONObject jsonObject = (JSONObject) JSONValue.parse(tplData);
                activity.logItem.populateWithPersons(jsonObject);
                activity.connectItem.copyFromLog(activity.logItem);
                activity.showConnected();
            }
            break;

        case 810:
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            if (activity.mContext == null) {
                return;
            }
            activity.setThread_flag(false);
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                String tplData = activity.myglobal.firstValue;
                JSONObject jsonObject = (JSONObject) JSONValue.parse(tplData);
                activity.connectItem.populateFromJson(jsonObject);
                if (code != null) {
                    if (code.equals("1")) {
                        activity.showConnected();
                    } else if (code.equals("0")) {
                        Handler handler = new Handler();
                        // This Handler is bound to the thread running handleMessage. The retry
                        // runs there after 1000 ms and repeats for every reply that again carries
                        // "0".
                        handler.postDelayed(new DelayedRetryTask(this), 1000L);
                    }
                }
            }
            break;

        // Type 811 shows toasts for states 1 and 2 only. Unlike 808 and 810, it neither hides the
        // waiting box nor clears the thread flag.
        case 811:
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                if (code != null) {
                    if (code.equals("0")) {
                    } else if (code.equals("-1")) {
                    }
                }
            }
            break;
        }
    }
}
