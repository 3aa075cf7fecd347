/*
 * Turns the reply to accepting (type 76) or rejecting (type 77) a friend request into a toast on
 * alertActivity, then closes that activity.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FriendRequestHandler extends Handler{
    final alertActivity activity;

    FriendRequestHandler(alertActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // Any other type matches no case, so no toast is shown and the activity stays open.
        switch(type){
        case 76:{
            if(state == 1)
                Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            else if(state == 0)
                Toast.makeText(activity, "允许朋友请求成功！", Toast.LENGTH_SHORT).show();
            else if(state == 2)
                Toast.makeText(activity, "允许朋友请求失败！", Toast.LENGTH_SHORT).show();
            // finish runs for every state of this reply, including states other than 0, 1 and 2,
            // which show no toast.
            activity.finish();
            }
            break;
        case 77:{
            if(state == 1)
                Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            else if(state == 0)
                Toast.makeText(activity, "拒绝朋友请求成功！", Toast.LENGTH_SHORT).show();
            else if(state == 2)
                Toast.makeText(activity, "拒绝朋友请求失败！", Toast.LENGTH_SHORT).show();
            activity.finish();
            }
            break;
        }
    }
}
