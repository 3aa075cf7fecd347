/*
 * Handles the replies posted back to NewRegisterActivity. It switches on the "type" bundle value
 * to handle three cases: the registration result (466), the verification-code request (80), and
 * fetching agreement text (380). Every case hides the waiting box and clears the thread flag
 * first. A state of 1 or 2 produces an error toast. Otherwise the "content" string selects the
 * outcome.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class RegisterMessageHandler extends Handler {
	final NewRegisterActivity   activity;
	
	RegisterMessageHandler(NewRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message m) {
		final int msg_type   = m.getData().getInt("type");
		final int status     = m.getData().getInt("state");
		// getString yields null when the key is absent, which is why the later checks guard
		// against null.
		final String content = m.getData().getString("content");
		
		switch (msg_type) {
		  case 466:
			  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			  activity.setThread_flag(false);
			  if(status == 1) {
				  Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			  } else if(status == 2) {
				  Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();
			  } else if(status == 0) {
				  // "-2" and "-3" are rejection codes; break leaves the switch, so no login state
				  // is saved.
				  if(content!=null) {
					  if(content.equals("-2")) {
						  Toast.makeText(activity, "验证码不对！", Toast.LENGTH_SHORT).show();
						  break;
					  } else if(content.equals("-3")) {
						  Toast.makeText(activity, "不能绑定手机！", Toast.LENGTH_SHORT).show();
						  break;
					  }
				  }
				  
				  // Success also needs a non-empty member index in global memberInfo; an empty
				  // index is treated as a failed registration.
				  if(activity.myglobal.memberInfo.getMemberIdx().equals("")) {
					  Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();
					  break;
				  }
				  
				  // Login state is set and persisted before the broadcast is sent and the activity
				  // is finished.
				  activity.myglobal.loginState = 1;
				  AppUtils.saveAllUserState(activity.mContext);
				  
				  // Sent through LocalBroadcastManager, so only receivers registered with it in
				  // this process get the login action.
				  Intent iMemberRegister = new Intent("com.star.mengxiang.action.member.login");
				  iMemberRegister.putExtra("isInputNextActivity", true);
				  iMemberRegister.putExtra("isMemberRegister", true);
				  LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(iMemberRegister);
				  
				  activity.finish();
			  }
			  break;
			
		  case 80: //get code
			  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			  activity.setThread_flag(false);			
			  if (status == 1) {
				  Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				  // Only states 1 and 2 stop here; every other state, not just 0, goes on to the
				  // content checks.
				  break;
			  } else if (status == 2) {
				  Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
				  break;
			  }
			  // Content codes are compared null-safely, so a reply without "content" is accepted.
			  if("-2".equals(content)) {
				  AppUtils.showMessageDialog(activity, "提示", "手机号码已被使用！");
				  // return and break are equivalent here, because nothing follows the switch.
				  return;
			  } else if ("-3".equals(content)) {
				  AppUtils.showMessageDialog(activity, "提示", "今天验证次数已完。");
				  return;
			  }
			  // The tag is set before posting, so it is already in place when countdownRunnable
			  // first runs from uiHandler's queue.
			  activity.getCodeButton.setTag("180");
			  activity.uiHandler.post(activity.countdownRunnable);
			  AppUtils.showMessageDialog(activity.mContext, "提示", "验证码已发送至您的手机，请将验证输入后点击确定！");
			  break;
			  
		  case 380:
			  if(activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			  activity.setThread_flag(false);
			  if (status == 1) {
				  Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			  } else if (status == 2) {
				  Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			  }  else if (status == 0) {
				  // The returned content becomes the intro screen's body and may be null.
				  Intent intent = new Intent(activity.mContext, introActivity.class);
				  intent.putExtra("title", "服务协议");
				  intent.putExtra("content", content);
				  activity.startActivity(intent);
			  }
			  break;
		}		
	}
}
