/*
 * Handles the login activity's results on the main thread. Types 2, 3 and 58 end a request: they
 * hide the waiting box, clear the busy flag and explain failures. On success they record the login
 * state, save user state, broadcast the login and close the activity. Type 200 starts a request
 * instead: it copies the Baidu account fields held on the activity into global state and sends
 * request 58, whose reply goes to activity.loginHandler. Other types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class LoginResultHandler extends Handler {
    final dengluActivity activity;

    LoginResultHandler(dengluActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg)  {
		int type = msg.getData().getInt("type");
		int result_code = msg.getData().getInt("state");
		String params = msg.getData().getString("content");
		// With no context nothing can be shown, but the busy flag is still cleared so the screen
		// is not left blocked.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
		
		case 2:
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if (result_code == 1) {
	        	//"网络异常"
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        	} else
        	if (result_code == 2) {
			    Toast.makeText(activity, "自动注册失败！", Toast.LENGTH_SHORT).show();
        	} else
			if (result_code == 0) {
				// Content "-10" has its own message. The stored resultText is shown once and then
				// cleared, so the next message does not reuse it.
				if (params != null && params.equals("-10")) {
        			String oldValue = activity.myglobal.resultText;
        			activity.myglobal.resultText = "";
        			Toast.makeText(activity.mContext, "该设备已经用" + oldValue+ "注册过，请直接登录!", Toast.LENGTH_SHORT).show();
				} else
				if (activity.myglobal.memberInfo.getMemberIdx().equals("")) {
					Toast.makeText(activity, "自动注册失败！", Toast.LENGTH_SHORT).show();
				} else {
					activity.myglobal.loginState = 1;
					
					AppUtils.syncMenuDefaults(activity.mContext);
					
					AppUtils.saveAllUserState(activity.mContext);
					
					Intent intent = new Intent("com.star.mengxiang.action.member.login");
					// Registration marks the local broadcast with isMemberRegister=true, while the
					// login path below sends the same action without that extra.
					intent.putExtra("isMemberRegister", true);
			    	LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
					
				    activity.finish();
				}
			}

			break;
		
		case 3:
		case 58:
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if (result_code == 1) {
	        	//"网络异常"
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        	} else
        	if (result_code == 2) {
        		// accountStatus "1" means the account is locked and "2" means it does not exist;
        		// otherwise remainTimes holds the attempts left.
        		if (activity.myglobal.accountStatus != null && activity.myglobal.accountStatus.equals("1")) {
				    AppUtils.showMessageDialog(activity, "提示","您的账号存在异常无法登录");
        		} else
        		if (activity.myglobal.accountStatus != null && activity.myglobal.accountStatus.equals("2")) {
				    AppUtils.showMessageDialog(activity, "提示","该账号不存在。");
        		} else {
        			if (activity.myglobal.remainTimes != null) {
        				// The value "10000" gets the frozen message, and any other value is
        				// printed as the number of attempts left. A null value falls back to a
        				// plain toast.
        				if (activity.myglobal.remainTimes.equals("10000")) {
        				    AppUtils.showMessageDialog(activity, "提示", "你已经超过次数，被冻结24小时。");
        				} else {
        				    AppUtils.showMessageDialog(activity, "提示", "账号或密码错误，还可输入"+activity.myglobal.remainTimes+"次，超过次数账号将会被冻结24小时。");
        				}
        			} else {
        			    Toast.makeText(activity,"帐号或密码不正确，请重新输入。", Toast.LENGTH_SHORT).show();
        			}
        		}
        	} else
			if (result_code == 0) {
				// As with registration, a success code with an empty member index is treated as
				// wrong credentials.
				if (activity.myglobal.memberInfo.getMemberIdx().equals("")) {
					Toast.makeText(activity,"帐号或密码不正确，请重新输入。", Toast.LENGTH_SHORT).show();
				} else {
					
					// Type 58 is the reply to the Baidu request sent by case 200 and sets
					// loginState 2 without storing a password. Type 3 sets loginState 1.
					if (type == 58) {
					    activity.myglobal.loginState = 2;
					} else {
						activity.myglobal.loginState = 1;
						//储存密码
						activity.myglobal.userPassword = activity.passwordInput.getText().toString();
					}
					
					
					AppUtils.saveAllUserState(activity.mContext);
					
					AppUtils.syncMenuDefaults(activity.mContext);
					

					// The finish broadcast uses the context's global sendBroadcast, while the
					// login announcement uses LocalBroadcastManager, so a receiver only gets them
					// if it registers with the matching mechanism.
					Intent intent = new Intent("com.star.mengxiang.action.FinishActivity");
					activity.mContext.sendBroadcast(intent);
					
					intent = new Intent("com.star.mengxiang.action.member.login");
			    	LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
					
					activity.finish();
				}
			}

			break;
		case 200:
			//登录数据
        	activity.setThread_flag(false);
        	
        	//保存主登录信息
        	activity.myglobal.platform = "baidu";
        	// The activity's Baidu fields go both into global state and into the request, with
        	// portrait sent as the secret.
        	activity.myglobal.openId =  activity.uid;
        	activity.myglobal.token =  activity.accessToken;
        	activity.myglobal.secret =  activity.portrait;
        	activity.myglobal.name =  activity.uname;
        	
        	activity.loginStartTime = System.currentTimeMillis();
        	
        	ApiRequest wbrequest = new ApiRequest();
        	RequestParams wbparams = new RequestParams();
			wbparams.put("platform", "baidu");
			wbparams.put("open_id", activity.uid);
			wbparams.put("token", activity.accessToken);
			wbparams.put("secret", activity.portrait);
			wbparams.put("name", activity.uname);
			// The busy flag was cleared above before this request was sent. The type 58 case
			// clears it again and hides the waiting box shown here.
			wbrequest.request(activity, 58, wbparams, activity.loginHandler);
			if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
			break;
		}
	}
}
