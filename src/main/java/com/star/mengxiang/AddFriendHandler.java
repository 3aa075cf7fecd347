/*
 * Turns the results of the add-friend screen's background requests into UI changes on the main
 * thread. Each message carries a bundle with "type", "state" and "content". For type 35 and 331
 * the handler hides the activity's waiting box and clears its thread flag. It then shows a toast
 * for state 1 or 2, or opens the next screen for state 0.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AddFriendHandler extends Handler {
    final AddFriendActivity activity;

    AddFriendHandler(AddFriendActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" is handled like
        // state 0 and opens the next screen.
        int valueType = msg.getData().getInt("type");
        int valueState = msg.getData().getInt("state");
        String explain = msg.getData().getString("content");
        
        switch(valueType)
        {
            case 35:
            	if(activity.waitingBox != null) {
            		activity.waitingBox.setVisibility(View.GONE);
            	}
            	// The flag is cleared before the state is checked, so the user can start another
            	// request even after a failure.
            	activity.setThread_flag(false);
        		if (valueState == 1) {
    		        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            	} else if (valueState == 2) {
    		        Toast.makeText(activity.mContext, "梦想好友列表是空的！", Toast.LENGTH_SHORT).show();
            	} else if (valueState == 0) {
			    	Intent i;
			    	i = new Intent(activity.mContext, SearchListActivity.class);
			    	i.putExtra("call_type", SearchListActivity.typeAddRecommend);
			    	activity.startActivity(i);
            	}
    			break;
            case 331:
            	if(activity.waitingBox != null) {
            		activity.waitingBox.setVisibility(View.GONE);
            	}
            	activity.setThread_flag(false);
        		if (valueState == 1) {
    		        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            	} else if (valueState == 2) {
    		        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            	} else if (valueState == 0) {
			    	Intent i;
			    	i = new Intent(activity.mContext, AddFriendTXLActivity.class);
			    	activity.startActivity(i);
            	}
            	break;
            default:
            	break;
        }
    }
}
