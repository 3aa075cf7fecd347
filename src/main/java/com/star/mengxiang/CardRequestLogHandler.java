/*
 * Applies the results of the log screen's requests: type 463 loads a page of records and type 464
 * cancels one record. For 463 the loading flag separates a pull-to-refresh, where the list is
 * replaced and pageIndex resets to 1, from a scroll-triggered next page, where records are
 * appended. Records are moved out of rechargeRecordList, so that shared list is empty again
 * afterwards.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CardRequestLogHandler extends Handler
{
	final cardRequestLogActivity activity;
	CardRequestLogHandler(cardRequestLogActivity activity) 
	{
		this.activity=activity;
	}

	@SuppressWarnings("unchecked") 
    public void handleMessage(Message msg) 
    {
    	int type=msg.getData().getInt("type");
    	int state=msg.getData().getInt("state");
	    String text=msg.getData().getString("content");
		
	    if (activity.context==null)
	    {
	    	activity.setBusy(false);
	    	return;
	    }
		
    	switch(type)
    	{
		case 463:
			activity.setBusy(false);
			if(state==1)
			{
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				// A next-page request has already raised pageIndex, so on failure it is stepped
				// back; a refresh did not change it. For example, a failed request for page 3 puts
				// pageIndex back to 2.
				if(!activity.loading) activity.pageIndex--;
				activity.loading=false;
				activity.pullListView.onRefreshComplete();
			}else if(state==2)
			{
				Toast.makeText(activity.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if(!activity.loading) activity.pageIndex--;
				activity.loading=false;
				activity.pullListView.onRefreshComplete();
			}else if(state==0)
			{
				if(activity.loading){
					activity.logItems.clear();
					activity.loading=false;
					activity.pageIndex=1;
				}
				activity.logItems.addAll(activity.myGlobal.rechargeRecordList);
				activity.myGlobal.rechargeRecordList.clear();
				activity.logAdapter.notifyDataSetChanged();
				// hasMore1 becomes firstLoad, which the scroll listener requires before it asks
				// for another page.
				activity.firstLoad=activity.myGlobal.hasMore1;
				activity.pullListView.onRefreshComplete();
			}
			break;
		case 464:
			if(activity.containerLayout!=null) activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			if(state==1)
			{
				Toast.makeText(activity.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}else if(state==2)
			{
				Toast.makeText(activity.context, "不能取消！",
						Toast.LENGTH_SHORT).show();
			}else if(state==0)
			{
				// deletePosition is checked against logItems, so an index outside the list removes
				// nothing.
				if(activity.myGlobal.deletePosition>=0&&activity.myGlobal.deletePosition<activity.logItems.size()){
					activity.logItems.remove(activity.myGlobal.deletePosition);
					activity.logAdapter.notifyDataSetChanged();
				}
				Toast.makeText(activity.context, "取消成功！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
      }
    }
