/*
 * Handles the results of the sign-in (type 58) and number-binding (type 83) requests for
 * Input2NextActivity. Both hide the waiting box and show a toast for a network error (state 1) or
 * a failure (state 2). A successful sign-in saves state, sends a broadcast, records the login in
 * myglobal and moves to the main screen. A successful bind reports RESULT_OK to the caller and
 * closes.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class Input2NextHandler extends Handler {
final Input2NextActivity activity;
Input2NextHandler(Input2NextActivity activity){this.activity=activity;}
	// Handles the results of the sign-in and binding requests
	@Override
    public void handleMessage(Message msg) {
   		int call_id=msg.getData().getInt("type");
   		int call_result=msg.getData().getInt("state");
   		String result_desp=msg.getData().getString("content");
   		if(activity.mContext==null) {
   			activity.setThread_flag(false);
   			return;
   		}
			switch (call_id)
			{
			case 58:
				
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				if(call_result==1){
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    				
    			}else if(call_result==2){
    				Toast.makeText(activity, "账号或者密码是不准确的。", Toast.LENGTH_SHORT).show();
    			}else if(call_result==0){
    				
    				// A success state still needs a non-empty member id; without one, the same
    				// wrong-credentials toast is shown.
    				if(!activity.myglobal.memberInfo.getMemberIdx().equals("")){
    					AppUtils.saveAllUserState(activity.mContext);
    					AppUtils.syncMenuDefaults(activity.mContext);

    					// Sent through Context.sendBroadcast to any receiver of this action,
    					// before the main screen starts.
    					Intent finish_intent = new Intent("com.star.mengxiang.action.FinishActivity");
    		            activity.mContext.sendBroadcast(finish_intent);
    					
    					// Marks the login in the shared state; the typed account and password
    					// become openId and token.
    					activity.myglobal.loginState=2;
        				activity.myglobal.platform="tehao";
        				activity.myglobal.openId=activity.accountInput.getText().toString();
        				activity.myglobal.token=activity.passwordInput.getText().toString();
                    	Intent intent=new Intent(activity,
                    			mainActivity.class);
                    	intent.putExtra("call_type", 0);
                    	activity.startActivity(intent);
                    	
                    	activity.myglobal.memberInfo.setTehao(activity.accountInput.getText().toString());

                    	// Finishing removes the sign-in screen, so Back from the main screen does
                    	// not return to it.
                    	activity.finish();
    				}else{
    					
    					Toast.makeText(activity, "账号或者密码是不准确的。", Toast.LENGTH_SHORT).show();
    				}
    			}
				
				break;
			case 83:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				if(call_result==1){
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
    				
    			}else if(call_result==2){
    				Toast.makeText(activity, "不能绑定梦想号！", Toast.LENGTH_SHORT).show();
    			}else if(call_result==0){
    				// content "-2", "-3" and "-4" are refusal codes shown in a dialog that leaves
    				// this screen open; any other content counts as success.
    				if(result_desp.equals("-2")) {
    					AppUtils.showMessageDialog(activity, "提示", "该手机号码已被别的账号绑定了！");
    				}else if(result_desp.equals("-3")) {
    					AppUtils.showMessageDialog(activity, "提示", "那个梦想号已经绑定了！");
    				}else if(result_desp.equals("-4")) {
    					AppUtils.showMessageDialog(activity, "提示", "账号或者密码是不准确的！");
    				} else {
    					Toast.makeText(activity, "绑定梦想号成功！", Toast.LENGTH_SHORT).show();
    					activity.myglobal.memberInfo.setTehao( activity.accountInput.getText().toString());
    					activity.setResult(Activity.RESULT_OK);
    					activity.finish();
    				}
    				
    				
    				
        			
    			}
				
				break;
			
			
			}
    	}
    
}
