/*
 * Starts request type 342 for the tapped product, with its productIdx placed in the shared
 * firstParam, and shows the waiting overlay. The reply is delivered to the activity's
 * refreshHandler.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductView;

import android.view.View;

class ProductBuyClickListener implements View.OnClickListener
{
	final remenpaimaiActivity.ProductAdapter adapter;

	ProductBuyClickListener( remenpaimaiActivity.ProductAdapter adapter )
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		int tag;
		// While the thread flag is set, taps are ignored. The flag is set before the request is
		// sent, so several quick taps produce only one request.
		if( this.adapter.activity.getThread_flag() == true )
			return ;

		this.adapter.activity.setThread_flag( true );
		String sIdx = (String)v.getTag();
		tag = AppUtils.parseIntSafe(sIdx);

		ProductView pv = (ProductView)this.adapter.items.get(tag);

		this.adapter.activity.myglobal.firstParam = pv.getProductIdx();
		ApiRequest api = new ApiRequest();
		api.request(this.adapter.activity.mContext, 342, null, this.adapter.activity.refreshHandler);

		if( this.adapter.activity.waitingBox != null )
			this.adapter.activity.waitingBox.setVisibility(View.VISIBLE);
	}

}
