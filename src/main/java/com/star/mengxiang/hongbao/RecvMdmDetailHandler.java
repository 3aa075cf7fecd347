/*
 * Applies request replies to the received-mdm detail screen, reading "type" and "state" (1 network
 * error, 2 no data, 0 success) from each message's data bundle. Code 808 parses
 * myglobal.firstValue into logItem and redraws. Code 809 advances logItem's received state and
 * redraws. Code 876 takes firstValue as the id to share. Each handled code hides waitingBox and
 * clears the thread flag before checking the state; any other code is ignored.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class RecvMdmDetailHandler extends Handler {

    final hbRecvMdmDetailActivity activity;
    
    RecvMdmDetailHandler(hbRecvMdmDetailActivity activitytheNewTargetHandler) {
        activity = activitytheNewTargetHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int requestType = msg.getData().getInt("type");
        int requestResult = msg.getData().getInt("state");
        msg.getData().getString("content");
        
        // Without a context, the reply is discarded after clearing the thread flag.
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
	            }
	            else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }
	            else if (requestResult == 0) {
	            	JSONObject jsonBD = (JSONObject)JSONValue.parse(activity.myglobal.firstValue);
	                activity.logItem.populateWithPersons(jsonBD);
	                activity.showDetail();
	            }
	            return;
	            
	        case 809: // receive result
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            activity.setThread_flag(false);     
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }
	            else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }
	            else if (requestResult == 0) {
	            	// Unlike the doubi and xianjin handlers, no result codes are checked here: any
	            	// success moves a status 0 item to status 1 with an empty respContent.
	            	if (activity.logItem.status == 0) {
	            		activity.logItem.status = 1;
	            		activity.logItem.respContent = "";
	            	}
	            	else if (activity.logItem.status == 1) {
	            		activity.logItem.respContent = activity.responseText;
	            	}
	            	activity.showDetail();
	            }
	            return;
	            
	        case 876: // share
	            if (activity.waitingBox != null)
	                activity.waitingBox.setVisibility(View.GONE);
	            if (activity.mContext == null) return;
	            activity.setThread_flag(false);     
	            if (requestResult == 1) {
	                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	            }
	            else if (requestResult == 2) {
	                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
	            }
	            else if (requestResult == 0) {
	            	// firstValue is emptied before sharing, so a later reader sees "" instead of
	            	// this id.
	            	String productId = activity.myglobal.firstValue;
	            	activity.myglobal.firstValue = "";
	            	activity.shareLink(productId);
	            }
	            return;
        }
    }
    
}
