/*
 * Drives the share flow of fenxiangActivity from request replies keyed by type in the message
 * Bundle. A 506 reply stores its content in firstParam and sends a type 57 request with the share
 * text, whose reply goes to activity.shareHandler; a 57 reply clears busy and may open the coin
 * animation; an 831 reply reports the post to the circle, broadcasts an update and closes the
 * activity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class ShareResultHandler extends Handler
{
	final fenxiangActivity activity;
	ShareResultHandler(fenxiangActivity activity)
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
			case 57:
			{
				// busy is cleared before the state is checked, so every 57 reply resets it.
				activity.busy = false;
				if(state==1)//网络错误
				{
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}
				else if(state==2)//不能收取数据
				{
					Toast.makeText(activity, "不能收取数据！", Toast.LENGTH_SHORT).show();
				}
				else if(state==0)//成功
				{
					if(content!=null && content.equals("-100"))
					{
						Toast.makeText(activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
					}
					else
					{
						//显示分钟币
						String sKind = String.valueOf(activity.myglobal.rewardItem.getRewardType());
				    	String sCoins = String.valueOf(activity.myglobal.rewardItem.getRewards());
				    	
				    	// Only a positive reward opens MoneyAnimateActivity, passing kind and
				    	// count as strings with request code 21; zero or less does nothing more.
				    	if(activity.myglobal.rewardItem.getRewards()>0)
						{
							//当有收上币的情形发生时，跳转到动画界面
							Intent intent = new Intent(activity,MoneyAnimateActivity.class);
							intent.putExtra("kind", sKind);							
							intent.putExtra("coin", sCoins);
							activity.startActivityForResult(intent, 21);
						}
					}
				}
				break;
			}
			
			case 506:
			{
				// Only success goes on; other 506 states are dropped without a message.
				if(state==0)//成功
				{					
					ApiRequest api = new ApiRequest();
					
					activity.myglobal.firstParam = content;
					activity.myglobal.secondParam = "0";
					
					RequestParams params = new RequestParams();
		    		params.put("title", "");    		
		    		params.put("content", activity.shareText);
		    		params.put("imagePath", "");
		    		params.put("url", "http://www.share.example");	    		
		    		api.request(activity.mContext, 57, params, activity.shareHandler);					
				}
				break;
			}
			
			case 831:
			{
				//隐藏等待框
				if(activity.waitingBox!=null)
				{
					activity.waitingBox.setVisibility(View.GONE);
				}
				activity.setThread_flag(false);
				if(state==1)//网络错误
				{
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}
				else if(state==2)//不能收取数据
				{
					Toast.makeText(activity, "不能收取数据！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Any state other than 1 or 2, unknown ones included, ends by finishing the
					// activity.
					if(state==0)//成功
					{
						// Content -2 means the mining power is used up; any other success content
						// counts as a posted share.
						if (content.equals("-2"))
						{					
							Toast.makeText(activity.mContext, "挖矿算力已被您消耗光了！",Toast.LENGTH_LONG).show();	
						}
						else
						{
							Toast.makeText(activity, "分享到汇长圈成功了！",Toast.LENGTH_SHORT).show();
							String openid = activity.myglobal.firstValue;
							// firstValue is cleared and a local broadcast with the update action
							// reaches any receivers registered for it in this process.
							activity.myglobal.firstValue="";
							LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity.mContext);
							Intent intent = new Intent("com.star.mengxiang.action.update.action");
							localBroadcastManager.sendBroadcast(intent);						
						}
					}
						
					//分享后关闭界面
					activity.finish();
				}
				break;
			}
		}
	}
}
