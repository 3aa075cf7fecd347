/*
 * Handles the replies posted back to a PasswordActivity. It reads "type", "state" and "content"
 * from each message's data bundle and switches on the type. Each handled type first hides the
 * waiting box and clears the activity's thread flag. It then branches on state: 1 shows a
 * network-error toast, 2 takes a type-specific path, and 0 is success. On success, types 75 and 88
 * store the dialog's input in the global password fields and open SettingPasswordActivity, while
 * 73 opens a new input dialog.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handler built with the activity it drives; it mutates that activity's fields and dialog directly
 * rather than through callbacks.
 */
class PasswordMessageHandler extends Handler {
	final PasswordActivity activity;
	PasswordMessageHandler(PasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message m) {
		// Bundle.getInt returns 0 for a missing key, so a reply without "state" takes the success
		// branch.
		final int msg_type = m.getData().getInt("type");
		final int status = m.getData().getInt("state");
		String result = m.getData().getString("content");
        
        switch (msg_type) {            
          case 75:
        	  // The waiting box and thread flag are reset before branching, so the activity can
        	  // start another request whatever the outcome.
        	  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
              activity.setThread_flag(false);
              if(status == 1) {
            	  Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if(status == 2) {
            	  Toast.makeText(activity, "你输入的密码是不准确的！", Toast.LENGTH_SHORT).show();
          	  } else if(status == 0) {
          		  // Reads the input before dismissing, which needs passwordDialog to be non-null;
          		  // on success it becomes the global pay password.
          		  activity.myglobal.payPassword = activity.passwordDialog.inputView.getText().toString();
          		  activity.passwordDialog.dismiss();
          		  Intent Iset_password = new Intent(activity, SettingPasswordActivity.class);
          		  // Type 3 goes with the payPassword branch here, and type 1 with the userPassword
          		  // branch below.
          		  Iset_password.putExtra("type", 3);
				  Iset_password.putExtra("call_type", 0);
				  activity.startActivity(Iset_password);
          	  }
        	  break;
        	  
          case 88:
        	  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
              activity.setThread_flag(false);
              if(status == 1) {
            	  Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if(status == 2) {
            	  Toast.makeText(activity, "你输入的密码是不准确的！", Toast.LENGTH_SHORT).show();
          	  } else if(status == 0) {
          		  // Same flow as the branch above, but the input is saved to userPassword.
          		  activity.myglobal.userPassword = activity.passwordDialog.inputView.getText().toString();
          		  activity.passwordDialog.dismiss();
          		  Intent Iset_password = new Intent(activity, SettingPasswordActivity.class);
          		  Iset_password.putExtra("type", 1);
				  Iset_password.putExtra("call_type", 0);
				  activity.startActivity(Iset_password);
          	  }
        	  break;
        	
          case 73:
        	  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
              activity.setThread_flag(false);
              if(status == 1) {
            	  Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if(status == 2) {
            	  // Here state 2 skips the dialog and opens the settings screen directly with type
            	  // 3.
            	  Intent Iset_password = new Intent(activity, SettingPasswordActivity.class);
            	  Iset_password.putExtra("type", 3);
				  Iset_password.putExtra("call_type", 0);
				  activity.startActivity(Iset_password);
          	  } else if(status == 0) { 
          		  // Replaces the activity's passwordDialog, so a later type-75 success reads its
          		  // input from this new dialog.
          		  activity.passwordDialog = new ConfirmInputDialog(activity, R.style.Theme_Transparent, "pay_password", activity, activity);
           		  activity.passwordDialog.show();
          	  }
        	  break;        	  
		 }			  
	}
}
