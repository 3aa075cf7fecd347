/*
 * Opens the detail of a tapped check-in. It raises the activity's thread flag, sends request 533
 * with the item's checkin index and shows the waiting box.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.CheckinSummary;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
	final checkinByTypeActivity activity;
	ListItemClickListener(checkinByTypeActivity activity)
	{this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		//---------- 跳转到详细页面 ---------------
		// 先判断数据是否存在并且有效
		int fixedPos=position-2; // position是header与list同时滚动的绝对位置
		// Two header rows come before the items: position 2 maps to item 0, and taps on positions
		// 0 and 1 fail the range check and do nothing.
		if(fixedPos>=0&&fixedPos<activity.items.size()
				&&!activity.loading)
		{//判断是否正在请求网络中
			// While another request is in flight, the tap is dropped rather than queued.
			if(activity.getThread_flag())
			{
				return;
			}
			activity.setThread_flag(true);
			activity.pageStart=fixedPos;
			// 向网络服务器请求相关数据
			ApiRequest rq=new ApiRequest();
			rq.category=((CheckinSummary)activity.items.get(fixedPos)).getCheckinIdx();
			rq.requestBody="2";
			rq.request(activity.mContext,533, null, activity.handler);	
			
			// 设置显示标记
			if(activity.waitingBox!=null)  
				activity.waitingBox.setVisibility(View.VISIBLE);
		}	
	}
}
