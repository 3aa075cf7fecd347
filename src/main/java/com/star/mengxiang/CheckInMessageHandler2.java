/*
 * Turns check-in request results into UI on the main thread. It reads type, state and content from
 * the message bundle, hides the activity's container layout, clears its busy flag, and then shows
 * a toast, a dialog or another screen. In every handled case state 1 means a network error. State
 * 0 means success, and for type 532 the content string picks the outcome. Message types outside
 * the four handled cases are ignored and leave the busy flag unchanged.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class CheckInMessageHandler2 extends Handler {	
	final myCheckInActivity activity;

	CheckInMessageHandler2(myCheckInActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		int msg_type = msg.getData().getInt("type");
		int msg_state = msg.getData().getInt("state");
		String msg_content = msg.getData().getString("content");
		
		// With no context the toasts and intents below cannot be built, so only the busy flag is
		// released and the message is dropped.
		if ( activity.context == null)
		{
			activity.setBusy(false);
			return;
		}
		
		switch (msg_type) {
		// Type 532 resets the container and busy flag before branching, so every outcome unlocks
		// the screen. A null content goes to the failure toast together with state 2, which keeps
		// the equals calls below from running on null.
		case  532:
    		if (activity.containerLayout != null)
    			activity.containerLayout.setVisibility(View.GONE);
    		activity.setBusy(false);
			if ( msg_state == 1 ) {		    	
	            Toast.makeText(activity.context, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 2 || msg_content == null) {
				Toast.makeText(activity.context, "撤销失败！" , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 0) {
				// On content "0" the RemoveCancelCheckin broadcast goes out before the success
				// toast. The codes -3, -4, -5 and -8 each get their own message, and any other
				// code falls back to the generic failure toast.
				if ( msg_content.equals("0")) {
		            Intent  intent = new  Intent("com.star.mengxiang.action.RemoveCancelCheckin");
		            activity.context.sendBroadcast(intent);						
		            Toast.makeText(activity.context, "撤销成功！" , Toast.LENGTH_SHORT).show();
				} else if (msg_content.equals("-3")) {
		            Toast.makeText(activity.context, "该矿池不是你发起的，不能撤销！" , Toast.LENGTH_SHORT).show();
				} else if (msg_content.equals("-4")) {
		            Toast.makeText(activity.context, "该矿池已经撤销了，不能撤销！" , Toast.LENGTH_SHORT).show();
				} else if (msg_content.equals("-5")) {
		            Toast.makeText(activity.context, "该矿池正在进行中，不能撤销！" , Toast.LENGTH_SHORT).show();
				} else if (msg_content.equals("-8")) {
		            Toast.makeText(activity.context, "支付密码错误(注:默认为登录密码)" , Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.context, "撤销失败！" , Toast.LENGTH_SHORT).show();
				}
			}	
			break;
		// Type 73 on state 2 opens SettingPasswordActivity with type 3 and call_type 1 under
		// request code 4, so the result comes back through the activity's onActivityResult. On
		// state 0 it asks for the pay password in a ConfirmInputDialog, passing the activity as
		// both of the last two arguments.
		case  73:
    		if (activity.containerLayout != null)
    			activity.containerLayout.setVisibility(View.GONE);
    		activity.setBusy(false);
			if ( msg_state == 1 ) {		    	
	            Toast.makeText(activity.context, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 2) {
				Intent intent = new Intent(activity.context , SettingPasswordActivity.class);
				intent.putExtra("type", 3); 
				intent.putExtra("call_type", 1);
				activity.startActivityForResult(intent, 4); 							
			} else if (msg_state == 0) {						
				// 显示输入支付密码框
				activity.passwordDialog = new ConfirmInputDialog(activity.context, R.style.Theme_Transparent, 
					"pay_password", activity, activity);
				activity.passwordDialog.show();
			}
			break;
		case  533:
    		if (activity.containerLayout != null)
    			activity.containerLayout.setVisibility(View.GONE);
    		activity.setBusy(false);
			if ( msg_state == 1 ) {		    	
	            Toast.makeText(activity.context, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 2) {
	            Toast.makeText(activity.context, "不能收取数据。" , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 0) {	    		    	
				// On success, a statusFilter of 0 opens the create screen in edit mode, with
				// limits parsed from the global adminValue, minCount and percent strings. Any
				// other filter opens the detail screen with no extras.
				if (activity.statusFilter == 0 ) {
	                Intent intent = new Intent(activity.context , createCheckInActivity.class);			
	                intent.putExtra("call_type", createCheckInActivity.TYPE_EDIT);
	                intent.putExtra("min_amount", AppUtils.parseDoubleSafe(activity.myGlobal.adminValue));
	                intent.putExtra("min_count", AppUtils.parseIntSafe(activity.myGlobal.minCount));
	                intent.putExtra("percent", AppUtils.parseDoubleSafe(activity.myGlobal.percent));
	                activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity.context , checkinDetailActivity.class);
					activity.startActivity(intent);
				}						
			}	
			break;
		case  541: // 初始化添加页面
    		if (activity.containerLayout != null)
    			activity.containerLayout.setVisibility(View.GONE);
    		activity.setBusy(false);
			if ( msg_state == 1 ) {		    	
	            Toast.makeText(activity.context, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 2) {
	            Toast.makeText(activity.context, "不能收取数据。" , Toast.LENGTH_SHORT).show();
			} else if (msg_state == 0) {
				// Type 541 empties the shared checkinDetail and couponImages before the create
				// screen opens in create mode, so that screen does not start with earlier detail
				// or images. Its limits come from fifthValue, sixthValue and seventhValue.
				activity.myGlobal.checkinDetail.reset();
				activity.myGlobal.couponImages.clear();
				Intent intent = new Intent(activity.context , createCheckInActivity.class);			
        		intent.putExtra("call_type", createCheckInActivity.TYPE_CREATE);
                intent.putExtra("min_amount", AppUtils.parseDoubleSafe(activity.myGlobal.fifthValue));
                intent.putExtra("min_count", AppUtils.parseIntSafe(activity.myGlobal.sixthValue));
                intent.putExtra("percent", AppUtils.parseDoubleSafe(activity.myGlobal.seventhValue));
        		activity.startActivity(intent);
			}	
			break;
		}//switch
	}//handleMessage
}//class
