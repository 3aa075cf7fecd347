/*
 * Handles the network results that arrive for buyMDCActivity as messages, keyed by the type, state
 * and content in the message's data Bundle. Both handled types first hide the waiting box and
 * clear the thread flag. Type 73 leads to payment: with state 0 it asks for the payment password,
 * with state 2 it opens password setup. Type 426 reports the order result. There, content "0"
 * means success, and the negative codes map to specific failure messages.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class PayResultHandler3 extends Handler
{
	final buyMDCActivity activity;
	PayResultHandler3(buyMDCActivity act)
	{
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg)  
	{
		String content;

		int messageType= msg.getData().getInt("type");
		int messageState= msg.getData().getInt("state");
		content = msg.getData().getString("content");
		// Without a context, nothing can be shown, so only the thread flag is cleared.
		if(activity.mContext == null)
		{//没有创建context
			activity.setThread_flag(false);
			return;
		}
		
		switch(messageType)
		{
		case 73:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(messageState == 1)//联接失败
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 2)//要求设置密码
			{
				Intent intent = new Intent(activity.mContext,SettingPasswordActivity.class );
				intent.putExtra("type", 3);
				intent.putExtra("call_type", 1);
				// Password setup is opened with type 3 and call_type 1. The result comes back to
				// the activity under request code 4.
				activity.startActivityForResult(intent,4);
			}
			else if(messageState == 0)
			{//成功
				//构造输入框提示密码
				activity.passwordDialog = new ConfirmInputDialog(
						 activity.mContext,
						 R.style.Theme_Transparent,		 
						"pay_password",
						activity,
						activity);
				activity.passwordDialog.show();
			}
			break;
		case 426:
			//交易结果
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(messageState == 1)//联接失败
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 2)//交易失败
			{
				Toast.makeText(activity.mContext, "交易失败！", Toast.LENGTH_SHORT).show();
			}
			else if(messageState == 0)
			{//成功
				// A null or unknown content code falls back to the generic failure toast.
				if(content!=null)
				{
					if(content.equals("0"))
					{
						// Confirming the success dialog sets RESULT_OK and closes the activity
						// through PayResultOkListener2.
						AppUtils.showConfirmDialog( activity.mContext, 
								"提示", 
	                           "下单成功，您可以在委托管理中查看成交情况", 
	                            "确认", 
	                            new PayResultOkListener2(this));
					}
					else if(content.equals("-3"))
					{
						AppUtils.showMessageDialog( activity.mContext, 
								"提示", 
	                           "交易失败！（支付密码不对）");
					}
					else if(content.equals("-2"))
					{
						AppUtils.showMessageDialog( activity.mContext, 
								"提示", 
	                           "交易失败！（手机号还没绑定）");
					}
					else if(content.equals("-4"))
					{
						AppUtils.showMessageDialog( activity.mContext, 
								"提示", 
	                           "交易失败！（人民币不够）");
					}
					else if(content.equals("-100"))
					{
						// For code -100, the message text is taken from myglobal.fourthValue and
						// is not fixed.
						AppUtils.showMessageDialog( activity.mContext, 
								"提示", 
								activity.myglobal.fourthValue);
					}
					else
						Toast.makeText(activity.mContext, "交易失败！", Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(activity.mContext, "交易失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
