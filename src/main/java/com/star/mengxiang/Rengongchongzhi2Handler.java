/*
 * Handles the reply to request type 415 on the second recharge screen. It hides the overlay and
 * clears the thread flag, then shows a toast for state 1 or 2. For state 0 it shows a confirmation
 * dialog whose listener clears the suffix preference and finishes with RESULT_OK.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class Rengongchongzhi2Handler extends Handler
{
	final rengongchongzhi2Activity activity;

	Rengongchongzhi2Handler( rengongchongzhi2Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void handleMessage(Message msg) {
		int 	api_type, state;
		String 	content;

		api_type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");

		// With no context, no dialog can be shown; the thread flag is still cleared so a later
		// submission isn't blocked.
		if( this.activity.mContext == null ){
			this.activity.setThread_flag( false );
			return ;
		}

		switch( api_type ){
		case 415:
			if( this.activity.waitingBox != null )
				this.activity.waitingBox.setVisibility(View.GONE);
			this.activity.setThread_flag( false );
			
			if( state == 1 )
				Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.mContext, "不能审核充值！", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				StringBuilder sb = new StringBuilder();
				sb.append("现在您可以按刚才记录的信息内容去给梦想汇钱包汇款转账了！转账成功后，您的充值单据将会在4个小时内审核通过。");		

				// The listener receives this handler and reaches the activity through its activity
				// field.
				AppUtils.showConfirmDialog( activity.mContext, "提示", sb.toString(), "确认", new ConfirmTransferDialogListener(this));
			}
		    break;
	    }
    }
}
