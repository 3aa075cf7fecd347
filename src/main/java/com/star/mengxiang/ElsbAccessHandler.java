/*
 * Handles reply messages for the access screen, reading "type", "state" and "content" from the
 * Bundle. If mContext is null, the busy flag is cleared and nothing else happens. A successful 303
 * reply fills the title and description views from myglobal.gameItem. A successful 304 reply
 * returns the member's id and name, myglobal.gameName, gameToken and adminValue to the caller as
 * extras with result code 20, then closes the screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

//Handler to deal with the message from API request.
class ElsbAccessHandler extends Handler {
    final elsbAccessActivity activity;
    ElsbAccessHandler(elsbAccessActivity a) {
        activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        int devType=msg.getData().getInt("type");
        int state=msg.getData().getInt("state");
        String content=msg.getData().getString("content");
        // This check comes before the switch so that no view or toast is touched when mContext is
        // null. The flag is still reset so that a later request is not blocked.
        if(activity.mContext==null) {
            activity.setThread_flag(false);

            return;
        }
        switch(devType) {
            case 303: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                    activity.setThread_flag(false);

                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    //Change the displayed name of the application
                    activity.appTitleView.setText(activity.myglobal.gameItem.getGameName());

                    //Change the displayed description of the application
                    activity.appDescView.setText(activity.myglobal.gameItem.getRemark());
                }
                break;
            }
            case 304: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    Intent intent = new Intent();
                    intent.putExtra("memberIdx", activity.myglobal.memberInfo.getMemberIdx());
                    intent.putExtra("memberName", activity.myglobal.memberInfo.getMemberName());
                    intent.putExtra("gameName", activity.myglobal.gameName);
                    intent.putExtra("gameToken", activity.myglobal.gameToken);
                    intent.putExtra("contentJSON", activity.myglobal.adminValue);
                    // The custom result code 20 differs from RESULT_OK (-1), so the caller has to
                    // test for 20 to pick up these extras.
                    activity.setResult(20, intent);
                    activity.finish();
                }
                break;
            }
            default: break;
        }
    }
}
