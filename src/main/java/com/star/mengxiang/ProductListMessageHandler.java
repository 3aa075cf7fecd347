/*
 * Applies product-list results on the main thread. These are paged list loads (388), the detail
 * fetch started by a row tap (396), and two status changes on the selected product (408, 409).
 * Every case clears the activity's thread flag so the scroll, pull and tap listeners can start the
 * next request, and then reacts to the state: 1 is a network error, 2 a failure and 0 success.
 * Each change to items is followed by notifyDataSetChanged so the adapter redraws.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.ProductListItem;

class ProductListMessageHandler extends Handler {
	
	final myProductListActivity activity;

	ProductListMessageHandler(myProductListActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		int msg_type = msg.getData().getInt("type");
		int msg_state = msg.getData().getInt("state");
		msg.getData().getString("content");
		
		if ( activity.mContext == null)
		{
			activity.setThread_flag(false);
			return;
		}

		switch (msg_type) 
		{
		// Whatever the state, type 388 resets resumed, stops the pull-to-refresh spinner and sets
		// visible again so the countdown timer resumes updates.
		case  388:
			activity.resumed = false;
			activity.pullList.onRefreshComplete();
			activity.setThread_flag(false);
			activity.visible = true;
			if ( msg_state == 1 )
			{
				// A failed page load (not a refresh) rolls back the page counter that the scroll
				// listener raised before asking, so the same page is requested next time; for
				// example, a failed page 3 returns the counter to 2.
				if (!activity.refreshFlag) activity.page--;
				activity.refreshFlag = false;
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			}
			else if (msg_state == 2)
			{
				if (!activity.refreshFlag) activity.page--;
				activity.refreshFlag = false;
	            Toast.makeText(activity.mContext, "不能收取数据。" , Toast.LENGTH_SHORT).show(); 
			}
			else if (msg_state == 0)
			{
				// A successful refresh replaces the list by clearing items and resetting page to 1
				// before the new rows are appended. A page load appends to the rows already shown.
				if (activity.refreshFlag)
				{
					activity.refreshFlag = false;	
					activity.items.clear();
					activity.page = 1;
					
				}
				// The global productListItemList is emptied after copying so the rows are not
				// added twice. hasMore1 becomes vipFlag, which the scroll listener checks before
				// loading another page.
				activity.items.addAll(activity.myglobal.productListItemList);
				activity.myglobal.productListItemList.clear();
				activity.vipFlag = activity.myglobal.hasMore1;
				activity.adapter.notifyDataSetChanged();
			}
			
			break;
			
		case  396:
			activity.setThread_flag(false);
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);		
			if ( msg_state == 1 )
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			else if (msg_state == 2)
	            Toast.makeText(activity.mContext, "不能收取数据。" , Toast.LENGTH_SHORT).show(); 
			else if (msg_state == 0) {
				Intent intent = new Intent(activity.mContext, memberProductDetailActivity.class);
				activity.startActivity(intent);
			}
			break;
			
			
		case  408:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if ( msg_state == 1 )
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			else if (msg_state == 2)
	            Toast.makeText(activity.mContext, "发货失败！" , Toast.LENGTH_SHORT).show(); 
			else if (msg_state == 0) {
				// The selected index is range-checked against items. When it is out of range,
				// nothing is changed or shown even though the request succeeded.
				if (activity.myglobal.selectedProductIndex >= 0 && activity.myglobal.selectedProductIndex < activity.items.size())
				{
					((ProductListItem) activity.items.get(activity.myglobal.selectedProductIndex)).setSaleStatus(2);
	            	Toast.makeText(activity.mContext, "发货成功！" , Toast.LENGTH_SHORT).show();
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;
			
		case  409:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			
			if ( msg_state == 1 )
	            Toast.makeText(activity.mContext, "网络错误请检查网络设置。"  , Toast.LENGTH_SHORT).show();
			else if (msg_state == 2)
	            Toast.makeText(activity.mContext, "确认失败！" , Toast.LENGTH_SHORT).show(); 
			else if (msg_state == 0) {
				// Same range check as above. On success the item is marked with status 5, and a
				// dialog names the product taken from that same index.
				if (activity.myglobal.selectedProductIndex >= 0 && activity.myglobal.selectedProductIndex < activity.items.size())
				{
					((ProductListItem) activity.items.get(activity.myglobal.selectedProductIndex)).setSaleStatus(5);
					AppUtils.showMessageDialog(activity.mContext, "提示", "恭喜您拍卖" + ((ProductListItem) activity.items.get(activity.myglobal.selectedProductIndex)).getProductName() + "成功！");			
					activity.adapter.notifyDataSetChanged();
				}
			}
			break;			
		}	
	}
}
