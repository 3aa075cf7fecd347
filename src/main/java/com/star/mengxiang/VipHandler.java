/*
 * Handles replies to request 357 for the VIP list screen. If the activity's context is already
 * null, any reply only clears the busy flag. For 357 the spinner is hidden and the flag cleared.
 * State 1 or 2 then shows an error toast and state 0 opens vipDetailActivity; other types and
 * states are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class VipHandler extends Handler {
    final vipActivity activity;

    VipHandler(vipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        message.getData().getString("content");
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }
        switch (type) {
            case 357:
                if (this.activity.waitingBox != null)
                    this.activity.waitingBox.setVisibility(View.GONE);
                this.activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The intent carries no extras, so vipDetailActivity gets nothing from this reply
                // through it.
                if (state == 0) {
                    Intent intent = new Intent(this.activity.mContext, vipDetailActivity.class);
                    this.activity.startActivity(intent);
                    return;
                }
                break;
            default:
                return;
        }
    }
}
