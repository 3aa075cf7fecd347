/*
 * Takes request results on the main thread for hbSendMdmDetailActivity and, for request 808, fills
 * its log item and redraws its extras. Each message carries the request id under "type", a status
 * under "state" (0 success, 1 network error, 2 no data) and text under "content". On success the
 * body is read from the shared myglobal.firstValue.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class SendMdmDetailHandler extends Handler {
    final hbSendMdmDetailActivity activity;

    SendMdmDetailHandler(hbSendMdmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int requestID = message.getData().getInt("type");
        int responseCode = message.getData().getInt("state");
        String responseText = message.getData().getString("content");
        JSONObject item;

        // With no context left, the handler only clears the busy flag and ignores the message.
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestID) {

            // Every outcome of 808 hides the waiting box and clears the busy flag before the
            // status is checked.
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
                        // The body is read from myglobal.firstValue, not from "content", and the
                        // cast fails if it is not a JSON object.
                        item = (JSONObject) JSONValue.parse(this.activity.myglobal.firstValue);
                        // populateWithPersons must run before setupExtras, since the extras are
                        // rebuilt from the freshly filled log item.
                        this.activity.logItem.populateWithPersons(item);
                        this.activity.setupExtras();
                    }
                }

                break;
        }
        return;
    }
}
