package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Takes request results on the main thread for hbSendXianjinDetailActivity and, for request 808,
 * fills its detail item and redraws the receiver list. Messages carry "type" (request id), "state"
 * (0 success, 1 network error, 2 no data) and "content"; on success the body comes from
 * myglobal.firstValue instead of "content".
 */
class SendXianjinDetailHandler extends Handler {
    final hbSendXianjinDetailActivity activity;

    SendXianjinDetailHandler(hbSendXianjinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int requestID = message.getData().getInt("type");
        int responseCode = message.getData().getInt("state");
        String responseText = message.getData().getString("content");
        JSONObject item;

        // With no context left, the handler only clears the busy flag and drops the message.
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestID) {

            // Each outcome of 808 hides the waiting box and clears the busy flag before the status
            // is read.
            case 808:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (this.activity.mContext != null) {
                    this.activity.setThread_flag(false);

                    if (responseCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 0) {
                        // The body comes from myglobal.firstValue. If it is not a JSON object, the
                        // cast fails.
                        item = (JSONObject) JSONValue.parse(this.activity.myglobal.firstValue);
                        this.activity.detail.populateWithPersons(item);
                        // refreshPersons is called after populateWithPersons so the list shows the
                        // data just parsed.
                        this.activity.refreshPersons();
                    }
                }

                break;
        }
        return;
    }
}
