/*
 * Turns the server reply to request 251 into UI on the quiz start screen. handleMessage reads
 * type, state and content from the message bundle, clears the busy thread flag and hides the
 * waiting box, then shows a toast, opens the answer screen or shows a dialog. The dialog buttons
 * get listeners that keep this handler and reach the screen through its activity field.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AnswerResultHandler extends Handler {
    
	final iqtestMainActivity activity;
	
	AnswerResultHandler (iqtestMainActivity activity) {
	    this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
			
			// When the screen's context is gone, only the thread flag is cleared so later requests
			// are not blocked, and nothing is shown.
			if (activity.mContext == null) {		
				activity.setThread_flag(false);
				return;
			}

			switch(type)
			{
			// Other message types are ignored and leave the flag and the waiting box as they were.
			case 251:
				activity.setThread_flag(false);
			    if (activity.waitingBox != null) {
		    		activity.waitingBox.setVisibility(View.GONE);
			    }


				if (state == 1){
		        	Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}
				else if (state == 2) {
		        	Toast.makeText(activity, "不能收取数据！", Toast.LENGTH_SHORT).show();
				}
				else if (state == 0) {
					// Content "0" or "-4" opens the answer screen and finishes this one; any code
					// not listed below, e.g. "-1", reaches the final dialog.
					if (content.equals("0") || content.equals("-4")) {
						Intent i = new Intent(activity , iqtestAnswerActivity.class);
						activity.startActivity(i);
						activity.finish();
					}
					else if (content.equals("-2")) {
						new AlertDialog.Builder(activity)
							.setMessage("您已经解答！")
							.setPositiveButton("确定", new ExitClickListener(this))
							.create().show();
					}
					else if (content.equals("-100")) {
						Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
					}
					else if (content.equals(("-6"))) {
						new AlertDialog.Builder(activity)
							.setMessage("您的梦想股不足，您要充值吗？")
							.setPositiveButton("充值", new RechargeClickListener(this))
							.setNegativeButton("取消", new CloseClickListener(this))
							.create().show();
					}
					else {
						new AlertDialog.Builder(activity)
							.setMessage("您今天的游戏次数已经用完咯，明天再来吧！")
							.setPositiveButton("确定", new FinishOnClickListener4(this))
							.create().show();
						
					}
				}
				break;
			}
    }
};
