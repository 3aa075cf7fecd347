/*
 * Handles replies to scan-login requests on the UI thread, reading type, state and content from
 * the message bundle. Types 510 and 511 both hide the waiting overlay, clear the thread flag and
 * show a toast for state 1 or 2. On state 0 they check the content code and finish the activity on
 * success. Other types are ignored.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ScanLoginHandler extends Handler{
	
	final scanLoginActivity activity;
	
	ScanLoginHandler(scanLoginActivity a_)
	{
		activity = a_;
	}

	@Override
	public void handleMessage(Message msg)
	{
		 int typ =  msg.getData().getInt("type");
		 int state = msg.getData().getInt("state");			
		 String content = msg.getData().getString("content");
		 			
		 // With no context no toast can be shown, so only the flag is cleared, letting a new
		 // request start.
		 if (activity.mContext == null) {	// context is null
			 activity.setThread_flag(false);
		 } else {
			 switch(typ){ 
			 	case 510:	// scan login
			 	{
					 if (null != activity.waitingBox) {
						 activity.waitingBox.setVisibility(View.GONE);
					 }				 	
					 
					 activity.setThread_flag(false);
					 // State 1 and state 2 each get their own toast; state 0 carries the server
					 // content.
					 if (state == 1) {
						 Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
					 } else if (state == 2) {	
						 Toast.makeText(activity.mContext, "\u53c2\u6570\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
					 } else if (state == 0) {
						 
						 if(content != null) {
							 // Codes "-2" and "-3" show their own toasts and return without
							 // finishing, so the user stays on the scan screen and can try again.
							 if(content.equals("-2")) {
								 Toast.makeText(activity.mContext, "\u9a8c\u8bc1\u7801\u4e0d\u5bf9\uff01", Toast.LENGTH_SHORT).show();
								 return;
							 } else if(content.equals("-3")) {
								 Toast.makeText(activity.mContext, "\u8d85\u8fc7\u6709\u6548\u65f6\u95f4\u4e86\uff0c\u5237\u65b0\u5b98\u65b9\u7f51\u7ad9\u540e\u518d\u8bd5\u8bd5\uff01", Toast.LENGTH_SHORT).show();
								 return;
							 }
							 Toast.makeText(activity.mContext, "\u767b\u5f55\u68a6\u60f3\u6c47\u7f51\u9875\u7248\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
							 activity.finish();
						 } else {
							 Toast.makeText(activity.mContext, "\u53c2\u6570\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
						 }
					 } 		
			 		break;
			 	}
			 	
			 	// Unlike 510, this type has no "-3" case and shows no toast on success; any
			 	// non-null content other than "-2" finishes the activity.
			 	case 511:
			 	{
					 if (null != activity.waitingBox) {
						 activity.waitingBox.setVisibility(View.GONE);
					 }				 	
					 
					 activity.setThread_flag(false);
					 if (state == 1) {
						 Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
					 } else if (state == 2) {	
						 Toast.makeText(activity.mContext, "\u53c2\u6570\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
					 } else if (state == 0) {
							 
						 if(content != null) {
							 if(content.equals("-2")) {
								 Toast.makeText(activity.mContext, "\u9a8c\u8bc1\u7801\u4e0d\u5bf9\uff01", Toast.LENGTH_SHORT).show();
								 return;
							 }
							 activity.finish();
						 } else {
							 Toast.makeText(activity.mContext, "\u53c2\u6570\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
						 }
					 }
					 
					 break;
			 	}
			 }
		}
	
	}
}
