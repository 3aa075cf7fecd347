/*
 * Handles zhifu3Activity replies for types 412 and 47. Both first hide the waiting box and clear
 * the thread flag, then show a toast on states 1 and 2. On state 0, type 412 calls startPay with
 * the pay code at selectedIndex and the reply's content string. Type 47 opens chattingActivity
 * with adminIndex, a fixed name and call_type 2. A null context only resets the flag.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.content.Intent;
import android.widget.Toast;

class PayResultHandler extends Handler {
    final zhifu3Activity activity;

    PayResultHandler(zhifu3Activity zhifu3activity)
    {
        super();
        activity = zhifu3activity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        String s;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        // The content string is used only by a successful 412 reply.
        s = message.getData().getString("content");

        if(activity.mContext == null){
            activity.setThread_flag(false);
        }
        else
        {
            switch(i){
                default:
                    break;
                case 412:
                    if(activity.waitingBox != null){
                        // 8 is View.GONE, and the 0 passed to makeText below is
                        // Toast.LENGTH_SHORT.
                        activity.waitingBox.setVisibility(8);
                    }

                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", 0).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", 0).show();
                    else
                    if(j == 0)
                        activity.startPay(activity.payCodes[activity.selectedIndex], s);
                    break;
                case 47:
                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(8);
                    }

                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", 0).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\uFF01", 0).show();
                    else
                    if(j == 0){
                        Intent intent = new Intent(activity.mContext, chattingActivity.class);
                        // The chat target comes from the activity's adminIndex rather than from
                        // the reply.
                        intent.putExtra("selectedMemberIdx", activity.adminIndex);
                        intent.putExtra("selectedMemberName", "\u5145\u503C\u6C47\u957F\u52A9\u7406");
                        intent.putExtra("call_type", 2);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
