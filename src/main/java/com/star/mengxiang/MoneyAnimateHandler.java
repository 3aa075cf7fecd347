/*
 * Main-thread message handler for MoneyAnimateActivity. Each message carries "type", "state" and
 * "content" in its data bundle. Timer ticks, API replies (57, 506) and share triggers (200, 203)
 * all arrive here. The handler drives the animation, shows errors, starts the level or next reward
 * screen, and finishes the activity.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class MoneyAnimateHandler extends Handler
{
	final MoneyAnimateActivity activity;
	
	MoneyAnimateHandler(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// A missing key reads as 0 for the ints and null for content, so a message without data is
		// handled as type 0.
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
	    switch(type)
	    {
	    	case 0:
	    		// Type 0 ends the animation; the timer is cancelled and cleared so later ticks
	    		// stop.
	    		if(activity.timer != null)
	    		{
	    			activity.timer.cancel();
	    			activity.timer = null;
	    		}
	    		activity.aniLayout.setVisibility(View.GONE);
	    		// The level page is shown at most once per flag set, since the flag is reset
	    		// before the start.
	    		if(activity.myglobal.showLevelPage == true)
	    		{
	    			activity.myglobal.showLevelPage = false;
					Intent intent = new Intent(activity,levelActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			activity.startActivity(intent);
	    		}
				
	    		// The screen stays open only when sharing is enabled and the flow is not marked
	    		// continued.
	    		if(activity.sharingMode == 0 || activity.continued == true)
	    		{
    				activity.finish();			    			
	    		}
	    		break;
	    	case 1:
	    		activity.aniLayout.setVisibility(View.VISIBLE);
	    		activity.startBallAnimation();
	    		break;
	    	// Reply to request 57: state 1 and 2 are failures, and every failure finishes the
	    	// activity.
	    	case 57:
	    		if (state == 1)
	    		{
	    			Toast.makeText(activity, "网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
	    			activity.finish();
	    		}
	    		else if (state == 2)
	    		{
	    			Toast.makeText(activity, "不能收取数据！",Toast.LENGTH_SHORT).show();
	    			activity.finish();
	    		}
	    		else if (state == 0)
	    		{	
	    			// "-100" means real-name data is missing; any other success goes on to the
	    			// reward check.
	    			if(content != null && content.equals("-100"))
	    			{
	    				Toast.makeText(activity.mContext, "未完善实名资料。", Toast.LENGTH_SHORT).show();
			    		activity.finish();
	    			}
	    			else
	    			{
						String kindstr = activity.myglobal.rewardItem.getRewardType() + "";
						String coinstr = activity.myglobal.rewardItem.getRewards()+"";
						// A new copy of this activity opens with request code 21 only for a
						// positive reward; zero or less does nothing.
						if(activity.myglobal.rewardItem.getRewards() > 0)
						{
			            	Intent intent = new Intent(activity, MoneyAnimateActivity.class);
			            	intent.putExtra("kind", kindstr);
			            	intent.putExtra("coin", coinstr);
			            	intent.putExtra("header", activity.header);
			            	activity.startActivityForResult(intent, 21);
						}
	    			}
	    		}
	    		break;
	    	case 200:
	    		activity.shareLayout.setVisibility(View.VISIBLE);
	    		break;
	    	case 203:
		    	activity.openShareScreen();
		    	activity.finish();
	    		break;
	    	// Reply to request 506: on success the content is saved as firstParam and request 57
	    	// is sent, and its reply comes back here as type 57.
	    	case 506:
	    		if(state == 0)
	    		{
	    			ApiRequest apiRequest = new ApiRequest();
	    			activity.myglobal.firstParam = content;
	    			activity.myglobal.secondParam = "2";
					//调用接口
		    		RequestParams params = new RequestParams();
		    		params.put("title", "");
		    		params.put("content", activity.myglobal.shareText);
		    		params.put("imagePath", "");
		    		params.put("url", "http://www.app.example");
					apiRequest.request(activity.getApplicationContext(), 57, params, activity.messageHandler);
	    		}
	    		else if(state == 2)
	    		{
					activity.finish();
	    		}				
	    		else if(state == 1)
	    		{
					activity.finish();
	    		}
	    		break;
			default:
				 break;
	    }
	}
}
