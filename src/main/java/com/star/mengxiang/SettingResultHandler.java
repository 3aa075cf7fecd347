/*
 * Handles the reply to request 359, the signature update sent by SignatureDialogListener2. If the
 * activity's context is gone, it clears the thread flag and finishes. Otherwise it hides the root
 * busy layout, clears the flag and reports errors by state. On success it stores the pending text
 * as the signature, saves the profile and refreshes the user info.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class SettingResultHandler extends Handler {

	SettingResultHandler(MyBaseTabActivity activity) {
		super();
		this.activity = activity;
	}
	
	final MyBaseTabActivity activity;

	@Override
    public void handleMessage(Message msg) {
    	int nType = msg.getData().getInt("type");
    	int nState = msg.getData().getInt("state");
    	String strContent = msg.getData().getString("content");
    	
    	// This check runs before any reply type is looked at, so a null context ends the screen
    	// even for unknown types.
    	if (activity.context == null) {
    		activity.setThreadFlag(false);
    		activity.finish();
    		return;
    	}
    	
        switch (nType) { 
        
        case 359:
        	{
        		if (activity.rootLayout != null)
        			activity.rootLayout.setVisibility(View.GONE);
            	if (activity.context == null) return;
        		
        		activity.setThreadFlag(false);
        		if (nState == 1) {
        			Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        		}
        		else if (nState == 2) {
        			Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
        		}
        		else if (nState == 0) {
        			Toast.makeText(activity.context, "设置成功！", Toast.LENGTH_SHORT).show();
        			// pendingText was set before the request was sent. It becomes the signature
        			// only on state 0, so a failed request leaves the old signature.
        			activity.myGlobal.memberInfo.setSignature(activity.pendingText);
        			AppUtils.saveUserProfile(activity.context);
        			activity.refreshUserInfo();
        		}
        	}
        	break;
        }
	}
	        	

}
