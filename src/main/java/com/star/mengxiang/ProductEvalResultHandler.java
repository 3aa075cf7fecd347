/*
 * Handles evaluation-list responses of type 344. Every response ends the pull animation and clears
 * the busy flag, each failure shows a toast, and a success merges the fetched ratings into the
 * list. isLoading tells a pull-to-refresh reload apart from a scroll-triggered next page.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ProductEvalResultHandler extends Handler {
	final productEvalActivity activity;
	ProductEvalResultHandler( final productEvalActivity parent){
		activity=parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int type = msg.getData().getInt("type");
		int state =msg.getData().getInt("state");
		msg.getData().getString("content");
		// The activity context is gone, so no UI is touched; only the busy flag is released so
		// later requests are not blocked.
		if (activity.mContext==null){
			activity.setThread_flag(false);
			return;
		}
		
		switch(type){		
			case 344:
				activity.pullToRefreshList.onRefreshComplete();
				activity.setThread_flag(false);
				if (state == 1){
					// Undoes the scroll listener's increment so the failed page is asked for
					// again; for example, pageNo 4 falls back to 3.
					if(!activity.isLoading) activity.pageNo--;
					activity.isLoading=false;
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					if(!activity.isLoading) activity.pageNo--;
					activity.isLoading=false;
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					if(activity.isLoading){
						activity.isLoading=false;
						activity.evalList.clear();
						activity.pageNo=1;
					}
					// Ratings arrive in the shared global list, which is emptied after copying so
					// the next page does not append them twice.
					activity.evalList.addAll(activity.myglobal.productRatingList);
					activity.myglobal.productRatingList.clear();
					activity.hasMoreData=activity.myglobal.hasMore1;
					activity.adapter.notifyDataSetChanged();
				}
				break;
		}
	}
	
}
