/*
 * Handles messages for smsActionActivity. Type 200 reloads the SMS credentials and shows the new
 * password in a dialog whose buttons either log in through LoginConfirmListener or leave through
 * LoginCancelListener. Other types are ignored.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class SmsActionHandler extends Handler {
    final smsActionActivity activity;

    SmsActionHandler(smsActionActivity smsActionActivity) {
    	activity = smsActionActivity;
    }

    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        
        switch (type) {
        case 200:
        	// Loaded first because the dialog message below reads activity.smsPassword.
        	activity.loadSmsCredentials();
            AlertDialog.Builder dlgAlert;
            
            dlgAlert  = new AlertDialog.Builder(activity);
            dlgAlert.setTitle("忘记密码结果");
            dlgAlert.setMessage("您的汇长新密码是" + activity.smsPassword + "。您要登陆吗？");
            dlgAlert.setPositiveButton("登陆", new LoginConfirmListener(this));
            dlgAlert.setNegativeButton("取消",new LoginCancelListener(this));
            dlgAlert.create().show();            
        	break;	
        }
    }	
    }
