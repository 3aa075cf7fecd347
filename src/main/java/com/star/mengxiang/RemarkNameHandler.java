/*
 * Handles the reply to the remark-name request (type 105) for InputNext2Activity. It hides the
 * waiting box and shows a toast chosen by the "state" value; on success it also copies the alias
 * field's current text into friendInfo and sets RESULT_OK.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class RemarkNameHandler extends Handler{  
    final InputNext2Activity activity;

    RemarkNameHandler(InputNext2Activity activity) {  
       this.activity = activity;
       
    }  
     
    @Override
    public void handleMessage(Message msg) {  
    	// Bundle.getInt returns 0 for a missing key, so a reply without "state" takes the success
    	// branch.
    	int reqId = msg.getData().getInt("type");  
        int resultId = msg.getData().getInt("state");  
        msg.getData().getString("content");
        switch(reqId){  
    		case(105): //设置备注名
	            if(activity.waitingBox != null){
	            	activity.waitingBox.setVisibility(View.GONE);
	            }

	    		if(resultId == 1){
	    			Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    		}else if(resultId == 2){
	    			Toast.makeText(activity, "设置备注名失败！", Toast.LENGTH_SHORT).show();
	    		}else if(resultId == 0){
	    			Toast.makeText(activity, "设置备注名成功！", Toast.LENGTH_SHORT).show();
	    			
	    			activity.myglobal.friendInfo.setAliasName(activity.aliasInput.getText().toString());
	    			
	    			activity.setResult(Activity.RESULT_OK);
	    		}
	    		
	    		// Runs after every state, including values other than 0, 1 and 2, so the screen
	    		// closes after any 105 reply.
	    		activity.finish();
	    		
				break;
			}
    }
}
