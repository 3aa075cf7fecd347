/*
 * Handles API replies for the first recharge screen. Type 47 opens a chat with the recharge
 * assistant. Type 414 passes the entered recharge details to the second recharge screen and
 * finishes this one. Both cases first hide the waiting overlay and clear the thread flag, then
 * show a toast when state is 1 or 2.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class Rengongchongzhi1Handler extends Handler
{
	final rengongchongzhi1Activity activity;

	Rengongchongzhi1Handler( rengongchongzhi1Activity activity )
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

		// With no context, nothing is shown, but the thread flag is still cleared so a later
		// request isn't blocked.
		if( this.activity.mContext == null ){
			this.activity.setThread_flag( false );
			return ;
		}

		switch( api_type ){
		case 47:
			if( this.activity.waitingBox != null )
				this.activity.waitingBox.setVisibility(View.GONE);
			this.activity.setThread_flag( false );
			
			if( state == 1 )
				Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				// The member id comes from rechargeMode and is sent with a fixed display name and
				// call_type 2.
				Intent intent = new Intent( this.activity.mContext, chattingActivity.class );
				intent.putExtra("selectedMemberIdx", activity.rechargeMode);
				intent.putExtra("selectedMemberName", "充值汇长助理");
				intent.putExtra("call_type", 2);
				this.activity.startActivity( intent );
			}
		    break;
		case 414:
			if( this.activity.waitingBox != null )
				this.activity.waitingBox.setVisibility(View.GONE);
			this.activity.setThread_flag( false );
			
			if( state == 1 )
				Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if( state == 2 )
				Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
			else if( state == 0 ){
				// The coin value is parsed again from coinInput with parseLongSafe, so the next
				// screen gets the same number the fee preview used.
				Intent intent = new Intent( this.activity.mContext, rengongchongzhi2Activity.class );
				intent.putExtra("payType", this.activity.payTypeIndex);
				intent.putExtra("suffix", this.activity.suffix);
				intent.putExtra("bankName", this.activity.selectedBankName);
				intent.putExtra("coin", AppUtils.parseLongSafe(activity.coinInput.getText().toString()));
				intent.putExtra("sendAccount", this.activity.sendAccountInput.getText().toString());
				intent.putExtra("sendName", this.activity.sendNameInput.getText().toString());
				this.activity.startActivity( intent );
				
				// Finishing removes the input form from the back stack, so going back from the
				// next screen skips it.
				this.activity.finish();
			}
		    break;
	    }
    }
}
