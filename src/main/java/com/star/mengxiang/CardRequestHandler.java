/*
 * Handles the network results that arrive for cardRequest1Activity as messages. The type, state
 * and content are read from the message's data Bundle. Both handled types hide the waiting box and
 * clear the thread flag before acting on the state. State 1 is a connection failure and state 2 a
 * receive error; each shows a toast. State 0 opens the next screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CardRequestHandler extends Handler
{
	final cardRequest1Activity activity;
	CardRequestHandler(cardRequest1Activity act)
	{
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg)  
	{
		int messageType= msg.getData().getInt("type");
		int messageState= msg.getData().getInt("state");
		msg.getData().getString("content");
		// With no context there is nothing to show toasts or intents on, so the handler only
		// clears the flag and stops.
		if(activity.mContext==null)
		{//没有创建context
			activity.setThread_flag(false);
			return;
		}

		switch(messageType)
		{
		// On success, type 47 opens the chat screen with the selected option, a fixed assistant
		// name and call_type 2. The current activity stays open.
		case 47: 
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if(messageState == 1)//联接失败
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 2)
			{
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 0)
			{
				//成功
				//进入聊天框
				Intent intent = new Intent(activity.mContext, chattingActivity.class);
				
				intent.putExtra("selectedMemberIdx", activity.selectedOption);
				//构造客服的名字
				intent.putExtra("selectedMemberName", "充值汇长助理");
				intent.putExtra("call_type", 2);
				
				activity.startActivity(intent);
			}
			break;
		// On success, type 414 carries the payment details the user entered on to
		// cardRequest2Activity.
		case 414: 
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if(messageState == 1)//联接失败
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 2)
			{
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 0)
			{
				//成功
				Intent intent = new Intent(activity.mContext, cardRequest2Activity.class);
				intent.putExtra("payType", activity.bankTypeIndex);
				intent.putExtra("bankName", activity.payBankName);	
				intent.putExtra("sendAccount", activity.payAccountInput.getText().toString());
				intent.putExtra("sendName", activity.payerNameInput.getText().toString());	
				intent.putExtra("cardTitle", activity.cardTitle);
				intent.putExtra("cardIdx", activity.cardIdx);
				intent.putExtra("cost", activity.cost);
				//界面跳转
				activity.startActivity(intent);
				// Finishing means going back from the next screen skips this form.
				activity.finish();
			}
			break;
		default:	break;
		}
	}
}
