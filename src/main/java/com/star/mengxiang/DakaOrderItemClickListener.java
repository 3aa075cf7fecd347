/*
 * Opens a friend's details when a row of the check-in order list is tapped. It stores the tapped
 * member's index as the request parameter and sends request 38, whose result DakaHandler turns
 * into the friend info screen.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.MemberInfoItem;

class DakaOrderItemClickListener implements AdapterView.OnItemClickListener {
    final DakaHandler handler;

    DakaOrderItemClickListener(DakaHandler handler)
    {
        this.handler = handler;
    }


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside orderList are ignored. A set busy flag drops taps while another
        // request is pending, and the type 38 case in DakaHandler clears it again.
        if (position >= 0 && position < handler.activity.myglobal.orderList.size()) {
            if (handler.activity.getThread_flag() == false) {
            	handler.activity.setThread_flag(true);
            	MemberInfoItem profileItem = handler.activity.myglobal.orderList.get(position);
            	//显示好友信息
            	handler.activity.myglobal.firstParam = profileItem.getMemberIdx();
            	ApiRequest request = new ApiRequest();
              	request.request(handler.activity.mContext, 38, null, handler.activity.handler);
              	if (handler.activity.waitingBox != null) handler.activity.waitingBox.setVisibility(View.VISIBLE);	
            } 
        }	

	}

}
