/*
 * Handles the reply to a real-name verification request (type 253) for realNameVerifyActivity. It
 * hides the waiting box and clears the thread flag first, so the user can submit again after any
 * outcome. With state 0, content "0" and "-4" record a card status in memberInfo, 1 and 3
 * respectively, then return RESULT_OK and finish. "-2" and "-3" only show a toast and keep the
 * form open. Empty or null content is reported as a failed application. Any other non-empty
 * content shows nothing.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class RealNameVerifyMessageHandler extends Handler{
	final realNameVerifyActivity activity;
	RealNameVerifyMessageHandler(realNameVerifyActivity act){
		this.activity =act;
	}
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content=msg.getData().getString("content");
		switch (type){
		case 253:
			if (this.activity.waitingBox!=null){this.activity.waitingBox.setVisibility(View.GONE);}
			this.activity.setThread_flag(false);
			if (state==1){
				Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(this.activity, "申请失败！", Toast.LENGTH_SHORT).show();
			}
			else if (state==0){
				if ((content!=null)&&(content.length()>0)){
					if (content.equals("0")){
						Toast.makeText(this.activity, "申请成功！", Toast.LENGTH_SHORT).show();
						// Status 1 is recorded for a new application and 3 for an already verified
						// card; the caller sees RESULT_OK in both cases.
						this.activity.myglobal.memberInfo.setCardStatus(1);
						this.activity.setResult(Activity.RESULT_OK);
						this.activity.finish();
					}else if (content.equals("-2")){
						Toast.makeText(this.activity, "该身份证号码已被使用！", Toast.LENGTH_SHORT).show();
					}else if (content.equals("-3")){//审核中
						Toast.makeText(this.activity, "正在 审核中！", Toast.LENGTH_SHORT).show();
					}else if (content.equals("-4")){//已认证
						Toast.makeText(this.activity, "实名验证成功！", Toast.LENGTH_SHORT).show();
						this.activity.myglobal.memberInfo.setCardStatus(3);
						this.activity.setResult(Activity.RESULT_OK);
						this.activity.finish();
					}
				}else{
					Toast.makeText(this.activity, "申请失败！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
