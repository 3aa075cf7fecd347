/*
 * Applies paged record replies to the record activity's two lists. Type 416 fills the success list
 * and type 417 fills the audit list. Every reply clears the busy flag, so new loads can start. The
 * refreshing flag decides whether the list is replaced or appended to, and whether a failure rolls
 * back the page counter.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RecordRefreshHandler
extends Handler{
	final chongzhijiluActivity activity;
	RecordRefreshHandler(chongzhijiluActivity activity)
	{
		this.activity=activity;
	}
	public void handleMessage(Message msg){
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// If the activity has no context left, only the busy flag is cleared and the reply is
		// dropped.
		if(activity.context==null)
			activity.setBusy(false);
		else
		switch(type)
		{		
		  case 416:
				activity.setBusy(false);
				if (state == 1) {
					Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					// A failed next-page load steps the counter back, so the same page is asked
					// for again. For example, defaultTab goes from 3 to 2, and the next scroll
					// requests page 3 again. A failed refresh leaves the counter as it is.
					if(!activity.refreshing) activity.defaultTab--;
					activity.refreshing=false;
					activity.successListView.onRefreshComplete();									
				} else if (state == 2) {
					if(!activity.refreshing) activity.defaultTab--;
					activity.refreshing=false;
					activity.successListView.onRefreshComplete();
					Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					// A successful refresh replaces the list and resets the counter to 1, which
					// matches the page parameter the refresh sent.
					if(activity.refreshing){
						activity.successRecords.clear();						
						activity.refreshing=false;
						activity.defaultTab=1;
					}
					// hasMore1 from the reply controls whether scrolling may load more pages.
					activity.dataLoaded=activity.myGlobal.hasMore1;
					activity.successRecords.addAll(activity.myGlobal.logEntryList);
					activity.successAdapter.notifyDataSetChanged();										
					activity.successListView.onRefreshComplete();
				}
				
		   break;
		  case 417:
			activity.setBusy(false);
			if (state == 1) {
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				if(!activity.refreshing) activity.initialTab--;
				activity.refreshing=false;
				activity.auditListView.onRefreshComplete();									
			} else if (state == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if(!activity.refreshing) activity.initialTab--;
				activity.refreshing=false;
				activity.auditListView.onRefreshComplete();									
			} else if (state == 0) {				
				if(activity.refreshing){
					activity.auditRecords.clear();						
					activity.refreshing=false;
					activity.initialTab=1;
				}
                activity.auditRecords.addAll(activity.myGlobal.rechargeOrderList);
                // The shared order list is emptied after it is copied, so the same rows cannot be
                // added twice.
                activity.myGlobal.rechargeOrderList.clear();
                activity.auditAdapter.notifyDataSetChanged();
                activity.pendingLoad=activity.myGlobal.hasMore1;
				activity.auditListView.onRefreshComplete();	
				
			}
			
		   break;

		}
		
	}
}
