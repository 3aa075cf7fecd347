/*
 * Handles the reply to request 517 sent from modifyPhoneRequestActivity. It hides the waiting box,
 * clears the thread flag, then reports the outcome: a network or failure toast for states 1 and 2,
 * and for state 0 a result chosen by the content code. Only content "0" shows the confirmation
 * dialog, whose listener closes the activity.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ModifyPhoneRequestHandler extends Handler
{
	final modifyPhoneRequestActivity activity;
	
	ModifyPhoneRequestHandler(modifyPhoneRequestActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		final int type, state;
		final String content;

		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");

		switch (type)
		{
		// Only type 517 is handled; every other message type is ignored.
		case 517:
			if(activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
			{
				Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if(state == 2)
			{
				Toast.makeText(activity, "申请失败。", Toast.LENGTH_SHORT).show();
			}
			else if(state == 0)
			{
				// A null or empty content counts as failure before any code is compared, so the
				// equals calls below never see null.
				if ( content== null || content.length() <= 0){
					Toast.makeText(activity, "申请失败。", Toast.LENGTH_SHORT).show();
				}
				else {
				    if (content.equals("0"))
                    {
                        // The dialog's listener finishes the activity, so the user leaves this
                        // screen only after confirming.
                        AppUtils.showConfirmDialog(activity.mContext, "提示", "您的申请已成功提交，请保持您的联系手机畅通，我们将在两个工作日内审核，请耐心等待。", "确认",
                                new ModifyPhoneRequestFinishListener(this));
                    }
                    else if (content.equals("-2"))
                    {
                        // The same "-2" code reads as phone already used when bindType is 0 and as
                        // email already used for any other bindType.
                        if(activity.bindType == 0)
                            Toast.makeText(activity, "该手机号码已被使用。", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(activity, "该邮箱地址已被使用。", Toast.LENGTH_SHORT).show();
                    }
                    else if (content.equals("-3"))
                    {
                        Toast.makeText(activity, "正在 审核中！", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(activity, "申请失败。", Toast.LENGTH_SHORT).show();
                    }
                }
			}
			break;
		}
	}
}
