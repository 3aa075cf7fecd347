/*
 * Handles a tap on a shop in the list by requesting page 1 of that shop with code 20 through the
 * activity's handler and showing the waiting box.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ShopItem;

class ShangchengItemClickListener implements AdapterView.OnItemClickListener {

	final shangchengActivity activity;
	
	ShangchengItemClickListener(shangchengActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
        if (position >= 0 && position < activity.shopItems.size()) {
        	// Taps while a request is in flight are dropped, and the flag is set before the
        	// request so a second quick tap cannot start another.
        	if (!activity.getThread_flag()) {
                activity.setThread_flag(true);
    
            	activity.myglobal.firstParam = ((ShopItem) activity.shopItems.get(position)).getShopIdx();
            	activity.myglobal.secondParam = "1";
                
                ApiRequest api = new ApiRequest();
                api.request(activity.mContext, 20, null, activity.handler);
    
                // 显示进度条
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }

        }
	}

}
