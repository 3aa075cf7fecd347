/*
 * Handles a tap on a product row. It stores that product's index in the shared firstParam and
 * starts request 396, setting the thread flag so that only one request runs at a time.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class ProductListItemClickListener implements AdapterView.OnItemClickListener {
	final myProductListActivity activity;

	ProductListItemClickListener(myProductListActivity ctx)
	{
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ApiRequest request;
		// Positions are shifted down by one before indexing: position 1 maps to items index 0, and
		// position 0 gives -1, which the range check rejects. Taps are also ignored during a
		// refresh or while another request holds the flag.
		position--;
		if (position >= 0 && position < activity.items.size() && !activity.refreshFlag && !activity.getThread_flag())
		{
			activity.setThread_flag(true);
			activity.myglobal.firstParam = ((org.selrivo.items.ProductListItem) activity.items.get(position)).getProductIdx();
		
			request = new ApiRequest();
			request.request(activity.mContext, 396, null, activity.dataHandler);	
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}	
}
