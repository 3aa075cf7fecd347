/*
 * Opens the full-screen image viewer at the tapped position of the product image gallery.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductImageClickListener2 implements AdapterView.OnItemClickListener{
	final productDetailActivity activity;
	ProductImageClickListener2( final productDetailActivity parent){
		activity=parent;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		activity.navigator.invalidate();
		// The viewer is fed from the shared global list, so it is cleared before copying to drop
		// images left from an earlier product.
		activity.myglobal.imageViewList.clear();
		activity.myglobal.imageViewList.addAll(activity.imageUrls);
		Intent intent=new Intent(activity.mContext,ImageViewActivity.class );
		intent.putExtra("call_type", 11);
		intent.putExtra("index", position);
		activity.startActivity(intent);
	}
	
}
