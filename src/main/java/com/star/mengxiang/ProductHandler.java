/*
 * Handles request replies on the product list screen, keyed by "type" in the message data, with
 * "state" 0 for success, 1 for a network error toast and 2 for a receive-failure toast. Type 20
 * merges a page of products from myglobal into the list, type 21 opens product details and type
 * 354 opens the cart. Each branch clears the activity's busy flag, which the refresh and scroll
 * listeners check before they request.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProductHandler extends Handler {
	
	final shangchengProductActivity activity;
	
	ProductHandler(shangchengProductActivity _activity) {
		activity = _activity;
	}
	
	public void handleMessage(Message msg) {
    	int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String message = msg.getData().getString("content");
    	
        // Once the activity's context is gone, only the busy flag is cleared and the reply is
        // dropped.
        if (activity.mContext == null) {
        	activity.setThread_flag(false);
        	return;
        }
        
        switch(type)
        {
            case 20:
            	{
 	                activity.pullList.onRefreshComplete();
	
	                activity.setThread_flag(false);
	                
	                if (state == 1) {
	                	// A failed page load undoes the scroll listener's pageIndex++ so the same
	                	// page is asked for next time, while a refresh (loading true) never moved
	                	// pageIndex and leaves it alone. Example: pageIndex 3 after scrolling,
	                	// network error, back to 2.
	                	if (!activity.loading) activity.pageIndex--;
	                	activity.loading = false;
	                	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	                	
	                } else if (state == 2) {
	                	if (!activity.loading) activity.pageIndex--;
	                	activity.loading = false;
	                	Toast.makeText(activity.mContext, "不能收取数据。",
	                            Toast.LENGTH_SHORT).show();

	                } else if (state == 0) {

	                	// A refresh replaces the list instead of appending: it is cleared and
	                	// pageIndex set back to 1 before the new rows are added.
	                	if (activity.loading) {
	                		activity.loading = false;
	                		
	                		activity.productList.clear();
	                		activity.pageIndex = 1;
	                	}

	                    activity.productList.addAll(activity.myglobal.productList);
	                    
	                    // 释放全局数据空间
	                	activity.myglobal.productList.clear();
	                	
	                	// budgetMode gates the scroll listener's next-page load, and it takes
	                	// myglobal.hasMore1 after each successful page.
	                	activity.budgetMode = activity.myglobal.hasMore1;

	                    activity.adapter.notifyDataSetChanged();
	                }
 	           }
            	break;
            case 21:
	            {
	                if (activity.waitingBox != null) {
	                    activity.waitingBox.setVisibility(View.GONE);
	                }
	
	                activity.setThread_flag(false);
	                
	                if (state == 1) {
	                	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	                } else if (state == 2) {
	                	Toast.makeText(activity.mContext, "不能收取数据。",
	                            Toast.LENGTH_SHORT).show();
	                } else if (state == 0) {
	                	Intent intent = new Intent(activity.mContext, productDetailActivity.class);
	                	intent.putExtra ("call_type", 0);
	                    activity.startActivity(intent);
	                }
	            }
	            break;
            case 354:
	            {
	                if(activity.waitingBox != null) {
	                	activity.waitingBox.setVisibility(View.GONE);
	                }
	
	                activity.setThread_flag(false);
	                
	                if (state == 1) {
	                	Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
	                } else if (state == 2) {
	                	Toast.makeText(activity.mContext, "不能收取数据。",
	                            Toast.LENGTH_SHORT).show();
	                } else if (state == 0) {
	                	Intent intent = new Intent(activity.mContext, cartActivity.class);
	                    activity.startActivity(intent);
	                }
	            }
	            break;
        }
    }
}
