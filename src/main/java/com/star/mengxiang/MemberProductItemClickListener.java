/*
 * Loads the tapped product's detail through request 396 and shows the waiting box; the reply is
 * handled by case 396 of the activity's result handler.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class MemberProductItemClickListener implements AdapterView.OnItemClickListener {
	final memberProductDetailActivity activity;

	MemberProductItemClickListener(final memberProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flag check drops taps while another request runs. Setting the flag here keeps
		// further taps out until case 396 of the result handler clears it.
		if (position >= 0 && position < activity.productList.size()
				&& !activity.getThread_flag()) {
			activity.setThread_flag(true);
			activity.resumed = false;

			// The product index is placed in the shared myglobal slot before the request is
			// issued, since the request itself carries no parameters.
			activity.myglobal.firstParam = ((org.selrivo.items.Product) activity.productList.get(position)).getProductIdx();

			ApiRequest request = new ApiRequest();
			request.request(activity.mContext, 396, null,
					activity.resultHandler);

			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
