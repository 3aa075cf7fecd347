/*
 * Handles the reply to submit request 345. Each reply hides the waiting box and clears the busy
 * flag. Network errors and failed requests show a toast and leave the screen open, while success
 * shows a toast and closes the screen with RESULT_OK.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

//Handler to deal with message from API request
class EvalProductHandler extends Handler {
    final evalProductActivity activity;
    EvalProductHandler(evalProductActivity a) {
        activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        int devType=msg.getData().getInt("type");
        int state=msg.getData().getInt("state");
        String content=msg.getData().getString("content");
        switch(devType) {
            case 345: {
                if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);

                activity.setThread_flag(false);

                if(state==1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if(state==2) {
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    Toast.makeText(activity, "提交成功！", Toast.LENGTH_SHORT).show();

                    // The result is set before finish() so that the caller receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            }
            default: break;
        }
    }
}
