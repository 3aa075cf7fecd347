/*
 * Receives list and detail replies for remenpaimaiActivity. Type 341 is a page of products,
 * requested either by RemenPaimaiScrollListener or by a pull-to-refresh. The loading flag tells
 * these apart, and pageNo is kept in step with it. Type 342 opens the detail screen for
 * activity.itemCount. Both clear the thread flag that RemenPaimaiScrollListener sets to block
 * overlapping loads. If mContext is null, only that flag is cleared.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class RemenPaimaiDataHandler extends Handler{
	final remenpaimaiActivity activity;
	RemenPaimaiDataHandler(remenpaimaiActivity act){
		activity=act;
	}
	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		if (activity.mContext==null){
			activity.setThread_flag(false);
		}else{
		switch (type){
		case 341:
			// The refresh spinner is stopped, the flag is freed and initialized is set again,
			// whatever the state, so countdowns resume and the next page can be asked for.
			activity.refreshList.onRefreshComplete();
			activity.setThread_flag(false);
			activity.initialized=true;
			if (state==1){
				// The scroll listener raises pageNo before a next-page request, so a failed one is
				// undone here: if pageNo was 3 and became 4 for the request, it goes back to 3. A
				// failed pull-to-refresh leaves pageNo as it was.
				if (!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				if (!activity.loading) activity.pageNo--;
				activity.loading=false;
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();					
			}
			else if (state==0){
				// A pull-to-refresh replaces the list and resets to page 1; otherwise the page is
				// appended. myglobal.productViewList is cleared so the same page cannot be added twice.
				if (activity.loading){
					activity.loading=false;
					activity.products.clear();
					activity.pageNo=1;
				}
				activity.products.addAll(activity.myglobal.productViewList);
				activity.myglobal.productViewList.clear();
				// hasMore1 from the reply decides whether the scroll listener asks for another
				// page.
				activity.hasData=activity.myglobal.hasMore1;
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 342:
			if (activity.waitingBox!=null){activity.waitingBox.setVisibility(View.GONE);}
			activity.setThread_flag(false);
			if (state==1){
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
			else if (state==2){
				Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();	
			}
			else if (state==0){
				Intent intent=new Intent(activity.mContext,productRemenDetailActivity.class);
				intent.putExtra("position", activity.itemCount);
				activity.startActivity(intent);
			}
			break;
		}
		}
	}
}
