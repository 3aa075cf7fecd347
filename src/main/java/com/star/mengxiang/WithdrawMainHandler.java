/*
 * Handles the results of the two requests the withdraw main screen sends. Type 418 opens
 * withdrawActivity with a percent parsed from the response, plus the activity's selected type.
 * Type 420 opens withdrawLogActivity. Both hide the waiting box and clear the thread flag first.
 * State 1 or 2 shows a toast instead of navigating. If the activity's context is null, only the
 * flag is cleared.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class WithdrawMainHandler extends Handler {
    final withdrawMainActivity mainActivity;

    WithdrawMainHandler(withdrawMainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as 0 from getInt, so a message without "state" takes the success
        // branch.
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        if (mainActivity.mContext == null) {
            mainActivity.setThread_flag(false);
            return;
        }
        switch (type) {
            case 418: // open withdraw page
                if (mainActivity.waitingBox != null) mainActivity.waitingBox.setVisibility(View.GONE);
                mainActivity.setThread_flag(false);
                if (state == 1) {
                    // network error
                    Toast.makeText(mainActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(mainActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(mainActivity.mContext, withdrawActivity.class);
                    // The response body is text, turned into a float by AppUtils.parseFloatSafe
                    // before it is passed on as "percent".
                    intent.putExtra("percent", AppUtils.parseFloatSafe(content));
                    // selectedType is read when the response arrives, so a change made between
                    // sending the request and handling it is what gets passed on.
                    intent.putExtra("call_type", mainActivity.selectedType);
                    mainActivity.startActivity(intent);
                }
                break;

            case 420: // open withdraw log
                if (mainActivity.waitingBox != null) mainActivity.waitingBox.setVisibility(View.GONE);
                mainActivity.setThread_flag(false);
                if (state == 1) {
                    // network error
                    Toast.makeText(mainActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(mainActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(mainActivity.mContext, withdrawLogActivity.class);
                    // The response content is not used here and the intent carries no extras. The
                    // log screen sends its own type 420 requests, as its refresh listener shows.
                    mainActivity.startActivity(intent);
                }
                break;
        }
    }
}
