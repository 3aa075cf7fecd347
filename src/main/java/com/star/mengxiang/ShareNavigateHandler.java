/*
 * Handles the type 330 reply for fenxiangyouliActivity: it hides the waiting box, clears the
 * thread flag, shows a toast on network error (1) or failure (2), and on success (0) opens
 * fenxiangActivity with the chosen share index. Other types are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ShareNavigateHandler extends Handler
	{
		final fenxiangyouliActivity activity;
		ShareNavigateHandler(fenxiangyouliActivity activity)
		{
			super();
			this.activity = activity;		
		}
		@Override
		public void handleMessage(Message msg)
		{
			int type = msg.getData().getInt("type");
	    	int state = msg.getData().getInt("state");
	    	String content = msg.getData().getString("content");
			switch (type)
			{
				case 330:
				{
					//隐藏等待框
					if(activity.waitingBox!=null)
					{
						activity.waitingBox.setVisibility(View.GONE);
					}
					activity.setThread_flag(false);
					if(state==1)//网络错误
					{
						Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)//不能收取数据
					{
						Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)//成功
					{
						//跳转到分享界面。						
						Intent intent = new Intent(activity.mContext,fenxiangActivity.class);						
						// shareIndex is read when the reply arrives, not when the request was
						// made.
						intent.putExtra("index", activity.shareIndex);						
						activity.startActivity(intent);
					}
					break;
				}
			}
		}
	}
