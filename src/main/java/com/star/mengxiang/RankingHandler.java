/*
 * Turns replies to two request types into changes on RankingActivity, reading type, state and
 * content from the message bundle. Each handled type first hides the waiting box and clears the
 * activity's thread flag so another request can start. State 1 and 2 show a network or receive
 * error toast, and state 0 acts on the reply.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

	class RankingHandler extends Handler {
		final RankingActivity activity;
		RankingHandler(RankingActivity aActivity) {
			activity = aActivity;
		}
		
		@Override
		public void handleMessage(Message msg) {
          	int mstype = msg.getData().getInt("type");
        	int state = msg.getData().getInt("state");
        	String content = msg.getData().getString("content");
        	Intent it;
        	// Any other type is ignored, leaving the waiting box and thread flag as they were.
        	switch(mstype){
        	case 38: 
        	if (activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
     	   
     	   if (state==1){
     		  Toast toast = Toast.makeText(activity.mContext,
     				"网络错误请检查网络设置。",
     				Toast.LENGTH_SHORT);
     		toast.show();// 显示toast   
     		return; 
        	}else
        	if (state==2){
     		  Toast toast = Toast.makeText(activity.mContext,
     				"不能收取数据！",
     				Toast.LENGTH_SHORT);
     		toast.show();// 显示toast   
     		return;
 	   }else
    	    if (state==0){
    		   it = new Intent(activity.mContext,friendInfoActivity.class);
    		   activity.startActivity(it);
    	       
    		   
    	   } 
        break;
    	case 122: 
 		activity.setThread_flag(false);
         if (activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
     	   
		if (state==1){
			Toast toast = Toast.makeText(activity,
					"网络错误请检查网络设置。",
					Toast.LENGTH_SHORT);
 			toast.show();// 显示toast   
 			return;   			
 		}else
 			if (state==2){
			Toast toast = Toast.makeText(activity,
 					"不能收取数据。",
 					Toast.LENGTH_SHORT);
 			toast.show();// 显示toast   
 			return;   			
     	}else
     	   	if (state==0){
 				activity.rankAdapter.notifyDataSetChanged();
     	
     	} 
         break;
    	}
	}
	
};
