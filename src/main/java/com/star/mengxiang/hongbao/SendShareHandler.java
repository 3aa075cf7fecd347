/*
 * Handles request results on the main thread for hbSendShareActivity. Request 833 ends with a
 * finished view and a local update broadcast unless the server answers "-2". Request 506 resets
 * the share-in-progress flag and, on success, stores the returned text in myglobal and chains
 * request 57 with share title, content, image and link, whose result comes back through
 * activity.handler.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;

class SendShareHandler extends Handler {
    final hbSendShareActivity activity;

    SendShareHandler(hbSendShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int requestID = message.getData().getInt("type");
        int responseCode = message.getData().getInt("state");
        String responseText = message.getData().getString("content");

        switch (requestID) {
            // 833 always hides the waiting box and clears the busy flag first; status 1 and 2 show
            // short toasts.
            case 833:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                this.activity.setThread_flag(false);

                if (responseCode == 1) {
                    Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 2) {
                    Toast.makeText(this.activity, "不能收取数据！", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 0) {
                    // A "-2" reply shows a long toast and skips the finished view and the
                    // broadcast.
                    if (responseText.equals("-2")) {
                        Toast.makeText(this.activity.mContext, "挖矿算力已被您消耗光了！", Toast.LENGTH_LONG).show();
                    } else {
                        this.activity.showFinished();
                        // firstValue is emptied so a later reply never sees this body.
                        String json = this.activity.myglobal.firstValue;
                        this.activity.myglobal.firstValue = "";
                        // The action string must match what the receivers register for, or they
                        // are never told to update.
                        LocalBroadcastManager.getInstance(this.activity.mContext).sendBroadcast(new Intent("com.star.mengxiang.action.update.action"));

                    }
                }
                break;
            case 506:
            // shareStarted is cleared for every status, so a failed 506 still lets a new share
            // start.
            this.activity.shareStarted = false;
                if (responseCode == 0) {
                    this.activity.showFinished();
                    ApiRequest apiRequest = new ApiRequest();
                    // firstParam and secondParam are set before request 57 is sent, so they are in
                    // place when it runs.
                    this.activity.myglobal.firstParam = responseText;
                    this.activity.myglobal.secondParam = "0";
                    RequestParams params = new RequestParams();
                    params.put("title", this.activity.getString(R.string.title_hongbao_share_title));
                    params.put("content", this.activity.getString(R.string.title_hongbao_share_content));
                    params.put("imagePath", ApiRequest.hongbaoShareMarkUrl);
                    params.put("url", ApiRequest.hongbaoHelpUrl);
                    apiRequest.request(this.activity.mContext, 57, params, this.activity.handler);
                }
                break;
        }
        return;
    }
}
