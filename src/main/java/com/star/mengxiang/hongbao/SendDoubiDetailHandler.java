/*
 * Handles request replies for the sent-doubi detail screen; it acts only on request code 808 and
 * ignores every other code. On that reply it hides waitingBox, clears the thread flag and shows a
 * toast for state 1 or 2. On state 0 it parses myglobal.firstValue into detailItem and refreshes
 * the talk list.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class SendDoubiDetailHandler extends Handler {

    final hbSendDoubiDetailActivity activity;
    
    SendDoubiDetailHandler(hbSendDoubiDetailActivity activitytheNewTargetHandler) {
        activity = activitytheNewTargetHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int requestResult = msg.getData().getInt("state");
        msg.getData().getString("content");
        
        // If the activity has no context, the reply is dropped and only the thread flag is
        // cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (requestType) {
	        case 808: // product detail
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            activity.setThread_flag(false);
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }else if (requestResult == 0) {
	            	JSONObject jsonBD = (JSONObject)JSONValue.parse(activity.myglobal.firstValue);
	                activity.detailItem.populateWithPersons(jsonBD);  
	                activity.refreshTalkList();
	            }
	            return;
        }
    }
    
    
}
