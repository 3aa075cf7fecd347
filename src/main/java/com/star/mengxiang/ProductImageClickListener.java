/*
 * Opens the image viewer at the tapped gallery position, passing only the call type and the index.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductImageClickListener implements AdapterView.OnItemClickListener {

	final memberProductDetailActivity activity;

	ProductImageClickListener(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps at or past the end of galleryImages are ignored.
		if (position < activity.galleryImages.size()) {
			Intent call = new Intent(activity.mContext, ImageViewActivity.class);
			call.putExtra("call_type", 9);
			call.putExtra("index", position);
			activity.startActivity(call);
		}
	}
}
