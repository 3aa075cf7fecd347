package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.Product3;

/**
 * Opens product details from the cart. A click stores the product index in firstParam and sends
 * request 21, whose result CartHandler turns into the detail screen.
 */
class CartItemClickListener implements AdapterView.OnItemClickListener 
{
	final cartActivity activity;
	CartItemClickListener(cartActivity activity) 
	{
		this.activity=activity;
	}

	//item选中监听器
	public void onItemClick(AdapterView parent, View view, int pos, long id)
	{
		// While the waiting box is showing, a request is running, so further clicks are ignored.
		if(activity.waitingBox!=null&&activity.waitingBox.getVisibility()==View.VISIBLE) return;
		if(pos>=0&&pos<activity.items.size())
		{
			Product3 item=(Product3)activity.items.get(pos);
			//打开ProductActivity
			activity.myglobal.firstParam=item.getProductIdx();
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(activity.mContext,21, null, activity.handler);

			//显示等待动画
			if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.VISIBLE);
	    }
	} 	  
	
}
