/*
 * Handles request results posted to the card request screen, where each message carries a type, a
 * state and content in its data bundle. Types 413 and 463 both hide the waiting box and clear the
 * activity's busy flag before looking at the state. States 1 and 2 show an error toast, and state
 * 0 moves on to another screen. For 413 the recharge option at selectedIndex is passed on as
 * extras and this screen closes; for 463 the log screen opens and this one stays.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.items.RechargeOption;

class CardRequestHandler3 extends Handler
{
	final cardRequestActivity activity;
	CardRequestHandler3(cardRequestActivity activity) 
	{
		this.activity=activity;
	}

    @SuppressWarnings({ "deprecation", "unchecked" })
	public void handleMessage(Message msg) 
    {
    	int type=msg.getData().getInt("type");
    	int state=msg.getData().getInt("state");
	    String text=msg.getData().getString("content");
		
	    // A null context means the screen is gone, so the busy flag is cleared before returning
	    // and nothing else is touched.
	    if (activity.mContext==null)
	    {
	    	activity.setThread_flag(false);
	    	return;
	    }
		
    	switch(type)
    	{
		case 413:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(state==1)
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state==2)
			{
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if(state==0)
			{
				//所有的数据取完，跳转到下一步

				if(activity.selectedIndex>=0&&activity.selectedIndex<activity.myglobal.rechargeOptionList.size())
				{
			        // Reached only when selectedIndex points into rechargeOptionList; otherwise
			        // nothing opens. Title, type index and cost of that option go to the next
			        // screen, and finish() removes this one.
			        Intent intent = new Intent(activity.mContext, cardRequest1Activity.class);
			        intent.putExtra("cardTitle", activity.myglobal.rechargeOptionList.get(activity.selectedIndex).getTitle());
				    intent.putExtra("cardIdx", activity.myglobal.rechargeOptionList.get(activity.selectedIndex).getTypeIdx());
				    intent.putExtra("cost", activity.myglobal.rechargeOptionList.get(activity.selectedIndex).getCost());
			 	    activity.startActivity(intent);
				    activity.finish();
				}
			}
			break;
		case 463:
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if(state==1)
			{
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state==2)
			{
				Toast.makeText(activity.mContext, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}else if(state==0)
			{
				//所有的数据取完，跳转到下一步

		        Intent intent = new Intent(activity.mContext, cardRequestLogActivity.class);
	 	        // Unlike type 413, this screen is not finished, so going back returns here.
	 	        activity.startActivity(intent);
				
			}
			break;
		}
      }
    }
