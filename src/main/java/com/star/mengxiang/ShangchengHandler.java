/*
 * Handles request replies on the shop screen, where only type 20 is acted on and any other type is
 * ignored. The reply hides the waiting box and clears the busy flag, then state 1 or 2 shows an
 * error toast and state 0 opens shangchengProductActivity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ShangchengHandler extends Handler {
	
	final shangchengActivity activity;
	
	ShangchengHandler(shangchengActivity _activity) {
		activity = _activity;
	}
	
    public void handleMessage(Message msg) {
    	int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String message = msg.getData().getString("content");
        
        switch(type)
        {
            case 20:
            	{
	                if (activity.waitingBox != null) {
	                    activity.waitingBox.setVisibility(View.GONE);
	                }
	
	                activity.setThread_flag(false);
	                
	                // A state other than 0, 1 or 2 only hides the waiting box and clears the flag.
	                if (state == 1) {
	                	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	                } else if (state == 2) {
	                	Toast.makeText(activity.mContext, "不能收取数据。",
	                            Toast.LENGTH_SHORT).show();
	                } else if (state == 0) {
	                	Intent intent = new Intent(activity.mContext, shangchengProductActivity.class);
	                    activity.startActivity(intent);
	                }
 	           }
            	break;
        }
    }
}
