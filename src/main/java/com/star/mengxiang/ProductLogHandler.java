/*
 * Handles two replies for exchangeProductLogActivity, each of which hides the waiting box, ends
 * the pull-to-refresh animation and clears the thread flag. Reply 555 pages the log list: a reload
 * from page 1 replaces the entries, a next-page load appends them, and a failed next-page load
 * undoes the page increment. Reply 556 confirms one entry, the one whose index
 * LogItemClickListener stored in operationIndex.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProductLogHandler extends Handler {
	
	final exchangeProductLogActivity activity;
	
	ProductLogHandler(exchangeProductLogActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		int msg_type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		
		if (activity.mContext == null)
		{
			activity.setThread_flag(false);
			return ;
		}
		
		switch (msg_type) {
		
		case 555:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			activity.logListView.onRefreshComplete();
			activity.setThread_flag(false);
			
			if (state == 1) {
				//Network Error
				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast toast = Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT);
   				toast.show();
			}
			else if (state == 2) {
				if (!activity.loading) activity.currentPage--;
				activity.loading = false;
				Toast toast = Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT);
   				toast.show();
			}
			else if (state == 0) {
				if (activity.loading) {
					activity.loading = false;
					activity.logs.clear();
					activity.currentPage = 1;
				}

				activity.logs.addAll(activity.myglobal.tradeProductItemList);
				// tradeProductItemList is shared and emptied after the copy, so the next reply
				// starts from an empty list.
				activity.myglobal.tradeProductItemList.clear();
				activity.hasMore = activity.myglobal.hasMore1;
				activity.logAdapter.notifyDataSetChanged();
			}
			break;
			
		case 556:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			activity.logListView.onRefreshComplete();
			activity.setThread_flag(false);
			
			if (state == 1) {
				//Network Error
				activity.loading = false;
				Toast toast = Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT);
   				toast.show();
			}
			else if (state == 2) {
				activity.loading = false;
				Toast toast = Toast.makeText(activity.mContext, "确认失败！", Toast.LENGTH_SHORT);
   				toast.show();
			}
			else if (state == 0) {
				// The list may have been reloaded since the click, so the stored index is checked
				// against the current size before status 2 is set.
				if (activity.operationIndex < activity.logs.size()) {
					activity.logs.get(activity.operationIndex).setStatus("2");
				}
				activity.logAdapter.notifyDataSetChanged();
				
				Toast toast = Toast.makeText(activity.mContext, "确认成功！", Toast.LENGTH_SHORT);
   				toast.show();
			}
			break;
		}
		
	}
	

}
