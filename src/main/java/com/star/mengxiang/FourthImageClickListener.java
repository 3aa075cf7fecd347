/*
 * Shows a product's fourth image in its main image view when that thumbnail is tapped. The view
 * tag holds the product's index in the adapter's items as a string. The URL comes from
 * buildResizeUrl with the global imageSize.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductView;

import android.view.View;

class FourthImageClickListener implements View.OnClickListener
{
	final remenpaimaiActivity.ProductAdapter adapter;

	FourthImageClickListener( remenpaimaiActivity.ProductAdapter adapter )
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		int tag;
		String sIdx = (String)v.getTag();
		tag = AppUtils.parseIntSafe(sIdx);

		ProductView pv = (ProductView)this.adapter.items.get(tag);

		String bannerUrl = "";
		if( pv.getImages().size() > 3 )
			bannerUrl = ApiRequest.buildResizeUrl("product", (String)pv.getImages().get(3), this.adapter.activity.myglobal.imageSize, 0);
		// With three or fewer images, bannerUrl stays blank and the tap changes nothing.
		if( bannerUrl.trim().length() == 0 )
			return ;
		// The position is set to 3 before the load starts, so it matches the image being
		// displayed.
		pv.setPosition(3);
		((MyBaseActivity)this.adapter.activity.mContext).imageLoader.displayImage(bannerUrl, pv.getImageView(), ((MyBaseActivity)this.adapter.activity.mContext).optionsBanner2);
	}

}
