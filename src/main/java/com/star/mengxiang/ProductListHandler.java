/*
 * Applies reply 553 to exchangeProductListActivity: it hides the waiting box, ends the
 * pull-to-refresh animation and clears the thread flag, then either reports the failure or merges
 * the new page. The loading flag marks a reload from page 1, which replaces the list; without it
 * the reply is a next-page load, which appends.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProductListHandler extends Handler {

	
	final exchangeProductListActivity activity;
	
	ProductListHandler(exchangeProductListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		int msg_type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");
		
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return ;
		}
		
		switch (msg_type) {
		
		case 553:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			activity.productListView.onRefreshComplete();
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
					activity.products.clear(); 
					activity.currentPage = 1;
				}

				activity.products.addAll(activity.myglobal.productItemList);
				// The shared productItemList is emptied after the copy so a later reply does not
				// add the same products again.
				activity.myglobal.productItemList.clear();
				activity.hasMore = activity.myglobal.hasMore1;
				activity.productAdapter.notifyDataSetChanged();
			}
			break;
		}
		
	}
	

}
