/*
 * Handles three request results for xiehouActivity: types 47, 363 and 38. Each one hides the
 * waiting box, clears the thread flag, and shows a toast for states 1 and 2. On state 0, type 47
 * opens chattingActivity for the member held in the global drawResult, with call_type 2. Type 363
 * calls bindUser, and type 38 opens friendInfoActivity. If mContext is null, only the thread flag
 * is reset.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FriendListHandler extends Handler {
    final xiehouActivity activity;

    FriendListHandler(xiehouActivity xiehouactivity)
    {
        super();
        activity = xiehouactivity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        message.getData().getString("content");

        // Without a context no toast or intent can be built, so the flag is cleared to keep later
        // requests from being blocked.
        if(activity.mContext == null){
            activity.setThread_flag(false);
        }
        else{
            switch(i){
                default:
                    break;
                case 47:
                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    // The flag is cleared on every state, so a failed request does not lock out a
                    // new one.
                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\uFF01", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 0){
                        Intent intent = new Intent(activity.mContext, chattingActivity.class);
                        // The member index and name are read from drawResult in the shared global,
                        // so it must hold the chosen member when state 0 arrives.
                        intent.putExtra("selectedMemberIdx", activity.myglobal.drawResult.getMemberIdx());
                        intent.putExtra("selectedMemberName", activity.myglobal.drawResult.getMemberName());
                        // call_type 2 is the same value PayResultHandler passes when it opens a
                        // chat.
                        intent.putExtra("call_type", 2);
                        activity.startActivity(intent);
                    }
                    break;

                case 363:
                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 0)
                        activity.bindUser();
                    break;

                case 38:
                    if(activity.waitingBox != null){
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    activity.setThread_flag(false);
                    if(j == 1)
                        Toast.makeText(activity.mContext, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.mContext, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\uFF01", Toast.LENGTH_SHORT).show();
                    else {
                        if(j == 0){
                            // friendInfoActivity is started with no extras.
                            Intent intent = new Intent(activity.mContext, friendInfoActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }
}
