/*
 * Main-thread handler for request results of a MyBaseFragmentActivity, read from the message
 * bundle's type, state and content keys.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ResultHandler2 extends Handler {
	
	 final MyBaseFragmentActivity activity;

	 ResultHandler2(MyBaseFragmentActivity activity) {
		 this.activity = activity;	 // Outer class reference
	}
  
 @Override
 public void handleMessage(Message msg) {

  // Missing keys read as 0 from the bundle, so a message without a state is handled like a
  // success.
  int actionId = msg.getData().getInt("type");
  int state = msg.getData().getInt("state");
  String packageContent = msg.getData().getString("content");

  // Without a context, the activity clears its busy flag and finishes before any view or toast is
  // touched.
  if (activity.context == null) {
   activity.setBusy(false);
   activity.finish();
   return;
  }
  
  // Hidden for every result that gets past the context check, success or failure.
  if (activity.containerLayout != null)
   activity.containerLayout.setVisibility(View.GONE);

  // States 1 and 2 each show their toast and finish the activity, so the switch only sees other
  // states.
  if (state == 1) {
   Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
   activity.finish();
   return;
  } else if (state == 2) {
   Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
   activity.finish();
   return;
  }

  switch (actionId) {
  // Action 359 is the signature request SignatureSaveListener sends. On state 0 the text it left
  // in activity.title becomes the stored signature, the profile is saved and the left user info is
  // redrawn.
  case 359:

	   if (activity.containerLayout != null)
	    activity.containerLayout.setVisibility(View.GONE);
	   if (activity.context != null) {
	    activity.setBusy(false);
	    if (state == 1) {
	     Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	    } else if (state == 2) {
	     Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
	    } else if (state == 0){
	     Toast.makeText(activity.context, "设置成功！", Toast.LENGTH_SHORT).show();
	     activity.myGlobal.memberInfo.setSignature(activity.title);
	     AppUtils.saveUserProfile(activity.context);
	     activity.updateLeftUserInfo();
	    }
	   }
	   break;
	   
  default:
   break;
  }
 }
}
