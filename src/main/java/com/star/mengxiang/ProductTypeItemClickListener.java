package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

/**
 * Opens a product's detail from the type list: a tap loads that product with request 396 through
 * dataHandler, and the waiting box shows until the reply arrives.
 */
class ProductTypeItemClickListener implements AdapterView.OnItemClickListener {

	final memberProductByTypeActivity activity;

	ProductTypeItemClickListener(memberProductByTypeActivity memberProductByTypeActivity) {
		activity = memberProductByTypeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// skip the list header
		position -= 1;
		if (position >= 0 && position < activity.items.size()) {
			// Ignored while a pull-down refresh is pending (resumed) or another request is
			// running, so only one detail request is sent at a time.
			if (!activity.resumed && !activity.getThread_flag()) {
				activity.setThread_flag(true);
				// Example: a tap at list position 3 becomes 2 after the header shift and reads
				// items[2].
				activity.myglobal.firstParam = ((org.selrivo.items.ProductDetail) activity.items.get(position)).getProductIdx();
				new ApiRequest().request(activity.mContext, 396, null, activity.dataHandler);
				if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
}
