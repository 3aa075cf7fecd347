/*
 * Handles results for the product screen on the main thread. Type 387 reloads user info and counts
 * on success, and type 389 decides whether a new product can be created. Both cases hide the
 * waiting box and clear the thread flag before looking at the state, and a null context clears the
 * flag and drops the message.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ProductMessageHandler extends Handler {
	
	final myProductActivity activity;

	ProductMessageHandler(myProductActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		int msg_type = msg.getData().getInt("type");
		int msg_state = msg.getData().getInt("state");
		String msg_content = msg.getData().getString("content");
		
		if ( activity.mContext == null)
		{
			activity.setThread_flag(false);
			return;
		}
		
		switch (msg_type)
		{
		case 387:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if ( msg_state == 1 )
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			else if (msg_state == 2)
	            Toast.makeText(activity.mContext, "不能收取数据！" , Toast.LENGTH_SHORT).show(); 
			else if (msg_state == 0) {
				// 重载统计数据
				activity.bindUserInfo();
				activity.bindCounts();
			}
			break;
		case  389:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if ( msg_state == 1 )
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			else if (msg_state == 2)
	            Toast.makeText(activity.mContext, "不能收取数据！" , Toast.LENGTH_SHORT).show(); 
			else if (msg_state == 0) {
				
				// A null content skips these checks and is treated as a failed reply below.
				if(msg_content != null) {
					// Contents -2 and -3 are refusals shown in a dialog. For -3, the trimmed
					// global firstValue is quoted as the reason when it is not empty. The early
					// returns are safe because the flag was already cleared.
					if ( msg_content.equals("-2"))
					{
            			AppUtils.showMessageDialog(activity.mContext, "提示", "请检查您的个人资料是否已全部完善或完全属实！");
						return;
					}
					else if ( msg_content.equals("-3")) {
						String reason = activity.myglobal.firstValue.trim();
						if (reason.equals("")) {
	            			AppUtils.showMessageDialog(activity.mContext, "提示", "不能发布换物！");	
	            			return;
						}else {
	            			AppUtils.showMessageDialog(activity.mContext, "提示", "因为\"" + reason +"\", 不能发布换物！");
	            			return;
						}							
					}
				}
				if (msg_content == null) {
					Toast.makeText(activity.mContext, "不能收取数据！" , Toast.LENGTH_SHORT).show();
					break;
				}
				// Any other content is taken as the new product's index. The shared productItem is
				// reset and given that index, and the image list is emptied, before the create
				// screen opens with the same index and CALL_TYPE_CREATE.
				activity.myglobal.productItem.reset();
				activity.myglobal.productItem.setProductIdx(msg_content);
				activity.myglobal.productImageList.clear();				
				Intent iProduct = new Intent( activity.mContext, createProductActivity.class);
				iProduct.putExtra("productIdx", msg_content);			
				iProduct.putExtra("call_type", createProductActivity.CALL_TYPE_CREATE);
				activity.startActivity(iProduct);
			}
			
			break;
		}
	}	
}
